/*
 * Converts between the date and time string formats the app passes around, mostly with
 * SimpleDateFormat using US month and AM/PM names. Raw match times are "MM/dd/yyyy hh:mm" read in
 * GMT+5:30. changeTimezone rewrites them as "MM/dd/yyyy hh:mm a" in a chosen zone, which
 * getDateForm and calculateEndtime then read in the device zone for calendar use. Other helpers
 * turn loose strings into display dates, compare day and month, work out ages, and test whether a
 * match started over two hours ago.
 */
package com.zenrira.softs.fc.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Reads time as a wall clock in GMT+5:30 and writes it in timeZone with an AM/PM marker. On a
     * parse failure the original string is returned unchanged, still without the marker.
     * TimeZone.getTimeZone gives GMT for an id it does not recognise.
     */
    public static String changeTimezone(String time, String timeZone) {
        String formatedTime = time;
        try {
            TimeZone tempTimeZone = TimeZone.getTimeZone("GMT+5:30");
            DateFormat tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.US);
            tempDateFormat.setTimeZone(tempTimeZone);
            Date tempDate = tempDateFormat.parse(time);
            tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            tempTimeZone = TimeZone.getTimeZone(timeZone);
            tempDateFormat.setTimeZone(tempTimeZone);
            formatedTime = tempDateFormat.format(tempDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * new Date(String) uses the deprecated Date.parse rules and throws IllegalArgumentException on
     * text it cannot read. This formatter uses the default locale, unlike the US ones that follow.
     */
    public static String formatDate(String pDate) {
        Date date = new Date(pDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        return sdf.format(date);
    }

    public static String formatDateTime(String pDate) {
        Date date = new Date(pDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        return sdf.format(date);
    }

    public static String formatTime(String pDate) {
        Date date = new Date(pDate);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        return sdf.format(date);
    }

    public static String formatDateTimeWithSeconds(String pDate) {
        Date date = new Date(pDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
        return sdf.format(date);
    }

    /**
     * Parses the AM/PM form produced by changeTimezone and calculateEndtime, in the device's
     * default zone. Returns null when the string does not match.
     */
    public static Date getDateForm(String pDate) {
        Date date = null;
        try {
            DateFormat tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            date = tempDateFormat.parse(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;

    }

    public static String calculateEndtime(String startDate) {
        DateFormat tempDateFormat;
        String tempTime = startDate;
        try {

            tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            Date date = tempDateFormat.parse(startDate);
            // 3600 * 1000 * 2 is 7,200,000 ms, which is two hours and fits easily in int
            // arithmetic. The result keeps the AM/PM pattern, so it can be passed back to
            // getDateForm.
            Date newDate = new Date(date.getTime() + (3600 * 1000 * 2));
            tempTime = tempDateFormat.format(newDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tempTime;

    }

    /**
     * Same as getDateForm but for the pattern without a marker, as used by raw match times. It
     * reads in the device zone, not GMT+5:30, and returns null on failure.
     */
    public static Date getDate(String pDate) {
        Date date = null;
        try {
            DateFormat tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.US);
            date = tempDateFormat.parse(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Two hours later, written in the same marker-less pattern; returns the input unchanged if it
     * does not parse.
     */
    public static String calculateEndDate(String startDate) {
        DateFormat tempDateFormat;
        String tempTime = startDate;
        try {

            tempDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.US);
            Date date = tempDateFormat.parse(startDate);
            Date newDate = new Date(date.getTime() + (3600 * 1000 * 2));
            tempTime = tempDateFormat.format(newDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tempTime;

    }

    /**
     * Default-locale formatter. The output is all digits, so month names play no part here.
     */
    public static String getSystemDate() {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        return formatter.format(currentDate.getTime());
    }

    public static String getCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        return formatter.format(currentDate.getTime());
    }

    /**
     * Returns true only when date1 is strictly later than date2; equal or earlier gives false.
     * Both strings go through new Date(String), which throws on text it cannot read.
     */
    public static boolean compareDates(String date1, String date2) {
        boolean isDateExpired = false;
        Date dtCurrentDate = new Date(date1);
        Date dtNextDate = new Date(date2);

        if (dtCurrentDate.compareTo(dtNextDate) > 0) {
            isDateExpired = true;

        } else if (dtCurrentDate.compareTo(dtNextDate) < 0) {
            isDateExpired = false;

        } else {
            isDateExpired = false;
        }
        return isDateExpired;
    }

    /**
     * True when today's day and month equal date1's, with the year ignored. date1 must be "dd MMM
     * yyyy" with US month names. If it does not parse, convertDate returns "" and compareTo then
     * throws.
     */
    public static boolean isDateEqual(String date1) {
        boolean isDateEqual;
        Date dtCurrentDate = null;
        Date dtNextDate = null;
        String tempDate1 = getSystemDateForBirthDate();
        String tempDate2 = convertDate(date1);
        DateFormat tempDateFormat = new SimpleDateFormat("dd MMM", Locale.US);
        try {
            dtCurrentDate = tempDateFormat.parse(tempDate1);
            dtNextDate = tempDateFormat.parse(tempDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dtCurrentDate.compareTo(dtNextDate) == 0) {
            isDateEqual = true;
        } else {
            isDateEqual = false;
        }
        return isDateEqual;
    }

    /**
     * Turns the raw "MM/dd/yyyy hh:mm" form into "dd MMM yyyy hh:mm a" in the device zone, so a
     * time of "08:00" comes out as "08:00 AM". Returns "" on failure.
     */
    public static String convertDateFormat(String dt) {
        String systemDate = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            Date date = format1.parse(dt);
            systemDate = format2.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return systemDate;
    }

    /**
     * Example: "14 Mar 2016" gives "14 Mar", with US month names. Returns "" on failure.
     */
    public static String convertDate(String dt) {
        String systemDate = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM", Locale.US);
            Date date = format1.parse(dt);
            systemDate = format2.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return systemDate;
    }

    /**
     * Today's day and short US month, which is the left-hand side compared in isDateEqual.
     */
    public static String getSystemDateForBirthDate() {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.US);
        return formatter.format(currentDate.getTime());
    }

    public static boolean isPlayingToday(String strMatchDate) {
        boolean isPlaying = false;
        try {
            Calendar calendar = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            Date currentDate = calendar.getTime();
            // toGMTString starts with the current day in GMT. Parsing it with "dd MMM yyyy" keeps
            // only that date as local midnight, which is then compared with strMatchDate read the
            // same way. Any failure gives false.
            currentDate = sdf.parse(currentDate.toGMTString());

            Date matchDate = sdf.parse(strMatchDate);

            if (currentDate.compareTo(matchDate) == 0) {
                isPlaying = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isPlaying;
    }

    /**
     * True when dt plus two hours is earlier than now, so a match counts as over two hours after
     * its start. A dt that cannot be read gives false.
     */
    public static boolean checkMatchTime(String dt) {
        boolean isMatchOver = false;
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentTime = calendar.getTime();

            Date startTime = new Date(dt);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            cal.add(Calendar.HOUR, 2);
            Date endTime = cal.getTime();
            if (endTime.compareTo(currentTime) < 0) {
                isMatchOver = true;
            }
        } catch (Exception ex) {
            isMatchOver = false;
            ex.printStackTrace();
        }
        return isMatchOver;
    }

    /**
     * Same steps and result as checkMatchTime.
     */
    public static boolean checkMatchDateTime(String dt) {
        boolean isMatchOver = false;
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentTime = calendar.getTime();

            Date startTime = new Date(dt);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            cal.add(Calendar.HOUR, 2);
            Date endTime = cal.getTime();
            if (endTime.compareTo(currentTime) < 0) {
                isMatchOver = true;
            }
        } catch (Exception ex) {
            isMatchOver = false;
            ex.printStackTrace();
        }
        return isMatchOver;
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the whole years from dateOfBirth to
     * today, as a string.
     */
    public static String getAge(String dateOfBirth) {
        String age = "";
        if (dateOfBirth != null && !dateOfBirth.equals("")) {

            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();


            Date db = new Date(dateOfBirth);
            birthDate.setTime(db);

            // Only logged; the age is still calculated
            if (birthDate.after(today)) {
                Log.i("DateTimeUtils", "Can't be born in the future!");
            }

            int yearOfBirth = birthDate.get(Calendar.YEAR);

            int yearNow = today.get(Calendar.YEAR);

            // Get age based on year
            int age1 = yearNow - yearOfBirth;

            // Decrement age when the birthday has not yet come this year

            if ((birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) || (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH)))
            {
                // Reached when the birthday's day of year is more than 3 ahead of today's, or its
                // month is later. A birthday later in the same month falls to the next branch
                // instead. Example: birth years 30 apart with the birthday next month gives "29".
                age1--;
            } else if ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)))
            {
                age1--;
            }


            age = age1 + "";
        }
        return age;
    }


    /**
     * Year followed by the zero-based month with no separator. March gives the year digits then
     * "2", and November gives the year digits then "10".
     */
    public static String getCurrentMonthIndex() {
        Calendar cal = Calendar.getInstance();
        return "" + cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH);
    }
}
