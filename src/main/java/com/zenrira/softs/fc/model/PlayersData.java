/*
 * Serializable record of one player: an int id, an int drawable resource id and fifteen text
 * fields for profile details and per-competition goal and card counts, which are stored as given
 * and never parsed. Instances sort ascending by id through compareTo. The image id is derived from
 * the name by getDrawablePlayerImage, so the name must be set before that method runs, and
 * getPlayerImage should be read only after it.
 */
package com.zenrira.softs.fc.model;

import android.content.Context;

import java.io.Serializable;

public class PlayersData implements Serializable, Comparable<PlayersData> {

    /**
     * Sole sort key used by compareTo; nothing else in the class reads it.
     */
    private int mPlayerId;
    private String mPlayerName;
    private String mPlayerNationality;
    private String mPlayerPosition;
    /**
     * Age, height, shirt number and the counts below are all strings, so numeric comparison or
     * sums require parsing by the caller; each is null until set.
     */
    private String mPlayerAge;
    private String mPlayerHeight;
    private String mPlayerNo;
    private String mPlayerLeagueGoals;
    private String mPlayerUclGoals;
    private String mPlayerOtherGoals;
    private String mPlayerLeagueYellows;
    private String mPlayerUclYellows;
    private String mPlayerOtherYellows;
    private String mPlayerLeagueReds;
    private String mPlayerUclReds;
    private String mPlayerOtherReds;
    /**
     * Drawable resource id resolved from the player's name; Resources.getIdentifier yields 0 when
     * no drawable of that name exists, so 0 here means either not yet resolved or no match.
     */
    private int mPlayerImage;

    public int getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(int mPlayerId) {
        this.mPlayerId = mPlayerId;
    }

    public String getPlayerName() {
        return mPlayerName;
    }

    public void setPlayerName(String mPlayerName) {
        this.mPlayerName = mPlayerName;
    }

    public String getPlayerNationality() {
        return mPlayerNationality;
    }

    public void setPlayerNationality(String mPlayerNationality) {
        this.mPlayerNationality = mPlayerNationality;
    }

    public String getPlayerPosition() {
        return mPlayerPosition;
    }

    public void setPlayerPosition(String mPlayerPosition) {
        this.mPlayerPosition = mPlayerPosition;
    }

    public String getPlayerAge() {
        return mPlayerAge;
    }

    public void setPlayerAge(String mPlayerAge) {
        this.mPlayerAge = mPlayerAge;
    }

    public String getPlayerHeight() {
        return mPlayerHeight;
    }

    public void setPlayerHeight(String mPlayerHeight) {
        this.mPlayerHeight = mPlayerHeight;
    }

    public String getPlayerNo() {
        return mPlayerNo;
    }

    public void setPlayerNo(String mPlayerNo) {
        this.mPlayerNo = mPlayerNo;
    }

    public String getPlayerLeagueGoals() {
        return mPlayerLeagueGoals;
    }

    public void setPlayerLeagueGoals(String mPlayerLeagueGoals) {
        this.mPlayerLeagueGoals = mPlayerLeagueGoals;
    }

    public String getPlayerUclGoals() {
        return mPlayerUclGoals;
    }

    public void setPlayerUclGoals(String mPlayerUclGoals) {
        this.mPlayerUclGoals = mPlayerUclGoals;
    }

    public String getPlayerOtherGoals() {
        return mPlayerOtherGoals;
    }

    public void setPlayerOtherGoals(String mPlayerOtherGoals) {
        this.mPlayerOtherGoals = mPlayerOtherGoals;
    }

    public String getPlayerLeagueYellows() {
        return mPlayerLeagueYellows;
    }

    public void setPlayerLeagueYellows(String mPlayerLeagueYellows) {
        this.mPlayerLeagueYellows = mPlayerLeagueYellows;
    }

    public String getPlayerUclYellows() {
        return mPlayerUclYellows;
    }

    public void setPlayerUclYellows(String mPlayerUclYellows) {
        this.mPlayerUclYellows = mPlayerUclYellows;
    }

    public String getPlayerOtherYellows() {
        return mPlayerOtherYellows;
    }

    public void setPlayerOtherYellows(String mPlayerOtherYellows) {
        this.mPlayerOtherYellows = mPlayerOtherYellows;
    }

    public String getPlayerLeagueReds() {
        return mPlayerLeagueReds;
    }

    public void setPlayerLeagueReds(String mPlayerLeagueReds) {
        this.mPlayerLeagueReds = mPlayerLeagueReds;
    }

    public String getPlayerUclReds() {
        return mPlayerUclReds;
    }

    public void setPlayerUclReds(String mPlayerUclReds) {
        this.mPlayerUclReds = mPlayerUclReds;
    }

    public String getPlayerOtherReds() {
        return mPlayerOtherReds;
    }

    public void setPlayerOtherReds(String mPlayerOtherReds) {
        this.mPlayerOtherReds = mPlayerOtherReds;
    }

    public int getPlayerImage() {
        return mPlayerImage;
    }

    public void setPlayerImage(int mPlayerImage) {
        this.mPlayerImage = mPlayerImage;
    }

    /**
     * Returns nothing: it turns the name into a resource name and stores the id. Example: "Jo Ann
     * Bo (Captain)" loses the exact, case-sensitive suffix " (Captain)", becomes "jo ann bo", then
     * "joannbo", which is looked up as a drawable in the app's own package. A null name throws
     * NullPointerException.
     */
    public void getDrawablePlayerImage(Context mContext) {
        String playerName = getPlayerName().replace(" (Captain)", "");
        int playerImageIconId = mContext.getResources().getIdentifier(playerName.toLowerCase().trim().replace(" ", ""), "drawable", mContext.getPackageName());
        setPlayerImage(playerImageIconId);
    }

    @Override
    public int compareTo(PlayersData playersData) {
        // The difference of the ids gives the sign the Comparable contract needs: ids 3 and 7 give
        // -4, so 3 sorts first; equal ids give 0.
        return getPlayerId() - playersData.getPlayerId();
    }
}
