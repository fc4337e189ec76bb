/*
 * Serializable holder for one standings row with eight text fields and plain accessors; values are
 * stored exactly as set, with no parsing, validation or derived totals such as points.
 */
package com.zenrira.softs.fc.model;

import java.io.Serializable;

public class StandingsData implements Serializable {

    /**
     * Free-form label of the row's kind; nothing here restricts its values or ties it to the other
     * fields.
     */
    private String mStandingType;
    private String mPosition;
    /**
     * Match and goal counts are strings, so a caller computing, say, goal difference must parse
     * mGoalsFor and mGoalsAgainst itself; each stays null until its setter runs.
     */
    private String mPlayed;
    private String mWon;
    private String mDrawn;
    private String mLost;
    private String mGoalsFor;
    private String mGoalsAgainst;

    public String getStandingType() {
        return mStandingType;
    }

    public void setStandingType(String mStandingType) {
        this.mStandingType = mStandingType;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getPlayed() {
        return mPlayed;
    }

    public void setPlayed(String mPlayed) {
        this.mPlayed = mPlayed;
    }

    public String getWon() {
        return mWon;
    }

    public void setWon(String mWon) {
        this.mWon = mWon;
    }

    public String getDrawn() {
        return mDrawn;
    }

    public void setDrawn(String mDrawn) {
        this.mDrawn = mDrawn;
    }

    public String getLost() {
        return mLost;
    }

    public void setLost(String mLost) {
        this.mLost = mLost;
    }

    public String getGoalsFor() {
        return mGoalsFor;
    }

    public void setGoalsFor(String mGoalsFor) {
        this.mGoalsFor = mGoalsFor;
    }

    public String getGoalsAgainst() {
        return mGoalsAgainst;
    }

    public void setGoalsAgainst(String mGoalsAgainst) {
        this.mGoalsAgainst = mGoalsAgainst;
    }
}
