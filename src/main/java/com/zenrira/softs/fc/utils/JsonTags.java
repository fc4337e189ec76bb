/*
 * Holds string key names as public constants, in three groups: detail containers, then identity
 * and registration keys, then table, card, goal and match keys. Some constant names differ from
 * their values, so any lookup or comparison must go by the value.
 */
package com.zenrira.softs.fc.utils;

public class JsonTags {

    public static final String TAG_DETAILS = "details";
    public static final String TAG_GET_DETAILS = "GetDetails";
    public static final String TAG_GAME_DETAILS = "gameDetails";

    public static final String TAG_ID = "id";
    public static final String TAG_AGE = "age";
    public static final String TAG_NAME = "name";
    public static final String TAG_CLUB = "club";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_COUNTRY = "country";
    public static final String TAG_POSITION = "position";
    public static final String TAG_REG_ID = "regId";
    public static final String TAG_REG_CLUB = "regClub";

    public static final String TAG_NO = "no";
    public static final String TAG_TEAM = "team";
    public static final String TAG_PLAYED = "played";
    public static final String TAG_WON = "won";
    public static final String TAG_DRAWN = "drawn";
    public static final String TAG_LOST = "lost";
    public static final String TAG_GOALS_FOR = "goals_for";
    public static final String TAG_GOALS_AGAINST = "goals_against";
    /**
     * The value is the plural "minutes", while the constant name is singular.
     */
    public static final String TAG_MINUTE = "minutes";
    public static final String TAG_LEAGUE_REDS = "league_reds";
    public static final String TAG_LEAGUE_YELLOWS = "league_yellows";
    public static final String TAG_LEAGUE_GOALS = "league_goals";
    public static final String TAG_OTHER_REDS = "other_reds";
    public static final String TAG_OTHER_YELLOWS = "other_yellows";
    public static final String TAG_OTHER_GOALS = "other_goals";
    public static final String TAG_UCL_REDS = "ucl_reds";
    public static final String TAG_UCL_YELLOWS = "ucl_yellows";
    public static final String TAG_UCL_GOALS = "ucl_goals";
    public static final String TAG_TYPE = "type";
    public static final String TAG_EVENT = "event";
    /**
     * TAG_MATCH_EVENT holds the plural "match_events".
     */
    public static final String TAG_MATCH_RESULT = "match_result";
    public static final String TAG_MATCH_HOME_TEAM = "home_team";
    public static final String TAG_MATCH_AWAY_TEAM = "away_team";
    public static final String TAG_MATCH_PLACE = "match_place";
    public static final String TAG_MATCH_TIME = "match_time";
    public static final String TAG_MATCH_TYPE = "match_type";
    public static final String TAG_MATCH_EVENT = "match_events";
    /**
     * The value is the singular "option", unlike the constant name.
     */
    public static final String TAG_OPTIONS = "option";
    public static final String TAG_PLAYERS = "players";
    public static final String TAG_FIXTURES = "fixtures";
    public static final String TAG_STANDINGS = "standings";
}
