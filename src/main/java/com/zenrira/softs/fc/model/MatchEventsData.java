package com.zenrira.softs.fc.model;

import java.io.Serializable;

/**
 * Serializable match event: the minute, the team, the event (a goal, a card) and the player.
 */
public class MatchEventsData implements Serializable {

    private String mMinute;
    private String mTeam;
    private String mEvent;
    private String mName;

    public String getMinute() {
        return mMinute;
    }

    public void setMinute(String mMinute) {
        this.mMinute = mMinute;
    }

    public String getTeam() {
        return mTeam;
    }

    public void setTeam(String mTeam) {
        this.mTeam = mTeam;
    }

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String mEvent) {
        this.mEvent = mEvent;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
}
