/*
 * Holds one fixture as plain strings plus its list of events. It is filled through the setters and
 * read by the screens through the getters. It is Serializable so that whole fixtures, and maps of
 * lists of them, can be put in a Bundle, as the pager and the events screen do.
 */
package com.zenrira.softs.fc.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable fixture: teams, time ("MM/dd/yyyy hh:mm"), place, type, result and the
 * match events, all as the server sent them.
 */
public class FixturesData implements Serializable {

    private String mMatchHomeTeam;
    private String mMatchAwayTeam;
    /**
     * Kept as text. The events screen hands it to DateTimeUtils.changeTimezone with the chosen
     * zone before showing it.
     */
    private String mMatchTime;
    private String mMatchPlace;
    private String mMatchType;
    private String mMatchResult;
    /**
     * The element type is Serializable too, which serializing a fixture into a Bundle needs.
     */
    private ArrayList<MatchEventsData> mMatchEvents;

    public String getMatchHomeTeam() {
        return mMatchHomeTeam;
    }

    public void setMatchHomeTeam(String mMatchHomeTeam) {
        this.mMatchHomeTeam = mMatchHomeTeam;
    }

    public String getMatchAwayTeam() {
        return mMatchAwayTeam;
    }

    public void setMatchAwayTeam(String mMatchAwayTeam) {
        this.mMatchAwayTeam = mMatchAwayTeam;
    }

    public String getMatchTime() {
        return mMatchTime;
    }

    public void setMatchTime(String mMatchTime) {
        this.mMatchTime = mMatchTime;
    }

    public String getMatchPlace() {
        return mMatchPlace;
    }

    public void setMatchPlace(String mMatchPlace) {
        this.mMatchPlace = mMatchPlace;
    }

    public String getMatchType() {
        return mMatchType;
    }

    public void setMatchType(String mMatchType) {
        this.mMatchType = mMatchType;
    }

    public String getMatchResult() {
        return mMatchResult;
    }

    public void setMatchResult(String mMatchResult) {
        this.mMatchResult = mMatchResult;
    }

    public ArrayList<MatchEventsData> getMatchEvents() {
        return mMatchEvents;
    }

    public void setMatchEvents(ArrayList<MatchEventsData> mMatchEvents) {
        // Stores the list reference itself, so later changes to that list show through
        // getMatchEvents.
        this.mMatchEvents = mMatchEvents;
    }
}
