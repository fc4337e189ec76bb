/*
 * Holds the app's shared constants and mutable static flags, and offers small Context-based
 * helpers. The helpers load bundled fonts, launch share and email intents, show a one-button alert
 * when no email app exists, load a banner ad and map a year-and-month code to a localized string.
 * Every member is static, so the non-final fields act as process-wide state that any class reading
 * or writing them shares. sendFeedback is the only caller of the private alertDialog helper.
 */
package com.zenrira.softs.fc.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenrira.softs.fc.R;

public class Utilities
{
    /**
     * A fixed, full servlet address that is not built from SERVER_ADDRESS, so setting the
     * fc.server property leaves this value unchanged.
     */
    public static final String SERVER_URL = "http://203.0.113.10:8080/AppServer/GameServlet";

    /**
     * Scheme, host and port of the data server that every GameServlet address starts with. The
     * system property "fc.server" points the app at another server, such as a test's.
     */
    public static String SERVER_ADDRESS = System.getProperty("fc.server", "http://203.0.113.10:8080");

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String DONATE_PRODUCT_KEY = "zenrira";

    /**
     * The three cache file names begin with a slash so they can be appended straight onto a
     * directory path string.
     */
    public static final String STANDINGS_CACHE_FILE = "/standings.srl";

    public static final String PLAYERS_CACHE_FILE = "/players.srl";

    public static final String FIXTURES_CACHE_FILE = "/fixtures.srl";

    public static final String EULA_FILE = "eula.txt";

    public static final String CLUB_KEY = "club";

    public static final String EXTRA_MESSAGE = "message";

    public static final String PROPERTY_APP_VERSION = "appVersion";

    public static final String PROPERTY_REG_ID = "registration_id";

    public static final String TIMEZONE_KEY = "timezone";

    public static final String FONT_MISC = "fonts/miso-ex.ttf";

    public static final String FONT_OLDENGL = "fonts/oldengl.ttf";


    /**
     * The SHOW_ codes 0 to 3 are distinct values, so a switch over them can tell the four cases
     * apart.
     */
    public static final int SHOW_FIXTURES_1 = 0;
    public static final int SHOW_FIXTURES_2 = 1;

    public static final int SHOW_RESULTS = 2;

    public static final int SHOW_EULA = 3;

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String APP_VERSION_KEY = "versionKey";

    public static final String APP_CLUB_KEY = "clubKey";

    public static final String APP_TIMEZONE_KEY = "timezoneKey";

    public static final String APP_FEEDBACK_KEY = "feedbackKey";

    public static final String APP_NOTIFICATIONS_KEY = "notifications";

    public static final String APP_NOTIFICATIONS_TIME_KEY = "notifications_time";

    public static final String APP_EULA_KEY = "eula";

    public static final String APP_DEFAULT_TIMEZONE = "GMT+5:30";

    public static final String APP_DEFAULT_ALERTS_TIME = "8:00";

    public static final String CLUB_ARSENAL = "Arsenal";

    public static final String CLUB_ARSENAL_GROUND = "Emirates Stadium";

    public static final String CLUB_BARCELONA = "Barcelona";

    public static final String CLUB_BARCELONA_GROUND = "Camp Nou";

    public static final String CLUB_CHELSEA = "Chelsea";

    public static final String CLUB_CHELSEA_GROUND = "Stamford Bridge";

    public static final String CLUB_LIVERPOOL = "Liverpool";

    public static final String CLUB_LIVERPOOL_GROUND = "Anfield";

    public static final String CLUB_MAN_CITY = "Man City";

    public static final String CLUB_MAN_CITY_GROUND = "Ethiad Stadium";

    public static final String CLUB_MAN_UNITED = "Man United";

    public static final String CLUB_MAN_UNITED_GROUND = "Old Trafford";

    public static final String CLUB_REAL_MADRID = "Real Madrid";

    public static final String CLUB_REAL_MADRID_GROUND = "Santiago Bernabeu";

    /**
     * Holds the same text as CLUB_REAL_MADRID and as the starting value of CLUB_NAME, but it is a
     * separate final field, so assigning CLUB_NAME at runtime leaves this default intact.
     */
    public static final String APP_DEFAULT_CLUB = "Real Madrid";

    public static final String APP_UCL_LEAGUE = "Champions League";

    public static final String APP_LIGA_BBVA = "Liga BBVA";

    public static final String APP_PREMIER_LEAGUE = "Premier League";

    public static final String APP_OTHER_LEAGUE = "Other";

    public static final String APP_PLAYSTORE_LINK = "market://details?id=com.zenrira.softs.fc";

    public static final String APP_WEB_LINK = "http://play.google.com/store/apps/details?id=com.zenrira.softs.fc";

    public static final String[] MAIL_TO = new String[] { "developer@example.com", "support@example.com" };

    public static final String ALL_APPS_LINK = "market://search?q=pub:Sample Developer";

    public static final int CLUB_ICON = R.drawable.ic_launcher;

    /**
     * Patterns for String.format with int arguments. For example, HOURS_FORMAT with 5, 7 and 9
     * gives 05:07:09, MINUTES_FORMAT with 3 and 4 gives 03:04, and DAYS_FORMAT adds no zero
     * padding.
     */
    public static final String DAYS_FORMAT = "%d";

    public static final String HOURS_FORMAT = "%02d:%02d:%02d";

    public static final String MINUTES_FORMAT = "%02d:%02d";

    public static final String SECONDS_FORMAT = "%02d";

    public static final String APP_AD_MOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

    /**
     * Unlike the constants around it, this flag is not final, so one value is shared by every
     * class that reads or assigns it in the process.
     */
    public static boolean INTERSTITIAL_AD = false;

    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public static final String BIRTHDAY_NOTIFICATIONS_KEY = "birthday_notifications";

    public static boolean LOAD_FRAGMENT = false;

    public static final String BUNDLE_KEYS = "keys";
    public static final String BUNDLE_FIXTURES_LIST = "fixturesList";
    public static final String BUNDLE_FIXTURES_DATA = "fixturesData";
    public static final String BUNDLE_PLAYERS_DATA = "playersData";
    public static final String BUNDLE_MAPS_DATA = "mapsData";
    public static final String BUNDLE_CURRENT_MONTH = "currentMonth";

    public final static String STANDINGS_DATA_DOWNLOAD_KEY = "standings_data_download";
    public final static String FIXTURES_DATA_DOWNLOAD_KEY = "fixtures_data_download";
    public final static String PLAYERS_DATA_DOWNLOAD_KEY = "players_data_download";

    /**
     * The current club name, mutable and shared process-wide; it starts with the same text as
     * APP_DEFAULT_CLUB.
     */
    public static String CLUB_NAME = "Real Madrid";

    /**
     * There is one loaded flag per data set (fixtures, standings and players), and each starts
     * false when the class is first loaded.
     */
    public static boolean isFixturesLoaded = false;
    public static boolean isStandingsLoaded = false;
    public static boolean isPlayersLoaded = false;

    /**
     * These request codes are not final but start as three distinct values, so a receiver can tell
     * the fixtures, standings and players requests apart.
     */
    public static int REQUEST_FIXTURES = 1;
    public static int REQUEST_STANDINGS = 2;
    public static int REQUEST_PLAYERS = 3;

    static SharedPreferences mPrefs = null;

    /**
     * Because this is a final false constant, code guarded by it never runs unless this value
     * itself is changed.
     */
    public static final boolean DEBUG = false;

    public static String getApplicationName(Context pContext)
    {
        return pContext.getResources().getString(R.string.app_name);
    }

    /**
     * Each call builds a new Typeface from the assets folder and nothing is cached here, so a
     * caller that needs the font often should keep the returned object.
     */
    public static Typeface getTypeface(Context pContext)
    {
        return Typeface.createFromAsset(pContext.getAssets(), FONT_MISC);
    }

    public static Typeface getSplashTitleTypeface(Context pContext)
    {
        return Typeface.createFromAsset(pContext.getAssets(), FONT_OLDENGL);
    }

    /**
     * createChooser makes the system show the share picker every time rather than reusing a
     * default app. startActivity is called without a new-task flag, so pContext is expected to be
     * an Activity.
     */
    public static void shareApp(Context pContext, String pAppName, String pMessage)
    {
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        intentShare.putExtra(Intent.EXTRA_SUBJECT, pAppName);
        intentShare.putExtra(Intent.EXTRA_TEXT, pMessage);
        pContext.startActivity(Intent.createChooser(intentShare, pContext.getResources().getString(R.string.share_message)));
    }

    public static void sendFeedback(Context pContext, String[] pEmail, String pSubject)
    {
        Intent lIntent = new Intent();
        lIntent.setAction(Intent.ACTION_SEND);
        lIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        lIntent.setType("text/plain");
        lIntent.putExtra(Intent.EXTRA_EMAIL, pEmail);
        lIntent.putExtra(Intent.EXTRA_CC, new String[] { "" });
        // This second setType replaces the earlier text/plain, so the intent goes out typed as
        // message/rfc822, the type email apps register for.
        lIntent.setType("message/rfc822");
        try
        {
            pContext.startActivity(lIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // An ActivityNotFoundException means no installed app accepts the intent, so the user
            // is shown a dialog about setting up email instead.
            alertDialog(pContext, pContext.getResources().getString(R.string.email_configured), pContext.getResources().getString(R.string.email_setup));
        }
        catch (Exception ex)
        {
            // Any other exception from startActivity is printed and swallowed, so it does not
            // reach the caller.
            ex.printStackTrace();
        }
    }

    /**
     * Builds and shows an alert with the system warning icon and a single OK button. The null
     * listener means OK only dismisses the dialog. pContext must be able to host a dialog, such as
     * an Activity.
     */
    private static void alertDialog(Context pContext, String pTitle, String pMessage)
    {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(pContext);
        alertbox.setIcon(android.R.drawable.ic_dialog_alert);
        alertbox.setTitle(pTitle);
        alertbox.setMessage(pMessage);
        alertbox.setPositiveButton(pContext.getResources().getString(R.string.ok), null);
        alertbox.show();
        return;
    }

    public static void loadAds(AdView adView)
    {
        // A default request with no extra settings. The AdView must already have its ad unit and
        // size set before loadAd is called.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // month is the year followed by a zero-based month index, e.g. 20150 is January 2015
    public static String getKeys(Context context, int month)
    {
        context.getResources().getString(R.string.jan);
        String keys = "";
        // Cases run from 20144 to 201411 and then from 20150 to 20156. Because the month index is
        // appended without padding, 201410 and 201411 are the last two months of the first year,
        // so 201410 returns the nov string. Both 20144 and 20154 return may. Any other value
        // leaves keys as the empty string set above.
        switch (month)
        {
            case 20144:
                keys = context.getResources().getString(R.string.may);
                break;
            case 20145:
                keys = context.getResources().getString(R.string.jun);
                break;
            case 20146:
                keys = context.getResources().getString(R.string.jul);
                break;
            case 20147:
                keys = context.getResources().getString(R.string.aug);
                break;
            case 20148:
                keys = context.getResources().getString(R.string.sep);
                break;
            case 20149:
                keys = context.getResources().getString(R.string.oct);
                break;
            case 201410:
                keys = context.getResources().getString(R.string.nov);
                break;
            case 201411:
                keys = context.getResources().getString(R.string.dec);
                break;
            case 20150:
                keys = context.getResources().getString(R.string.jan);
                break;
            case 20151:
                keys = context.getResources().getString(R.string.feb);
                break;
            case 20152:
                keys = context.getResources().getString(R.string.mar);
                break;
            case 20153:
                keys = context.getResources().getString(R.string.apr);
                break;
            case 20154:
                keys = context.getResources().getString(R.string.may);
                break;
            case 20155:
                keys = context.getResources().getString(R.string.jun);
                break;
            case 20156:
                keys = context.getResources().getString(R.string.jul);
                break;
        }
        return keys;
    }
}
