/*
 * A DialogPreference that edits a time of day with a TimePicker. The picker is created for each
 * dialog and set from mHour and mMinute. On OK the text is built, the change listener may veto it,
 * and setTime then parses it back into the fields, persists it and shows it as the summary.
 * onSetInitialValue seeds the fields from the persisted value, the XML default or
 * Utilities.APP_DEFAULT_ALERTS_TIME.
 */
package com.zenrira.softs.fc.prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.zenrira.softs.fc.utils.Utilities;

/**
 * Picks a time of day in a dialog and stores it under its key as text like "8:00" (hour without a
 * leading zero, two-digit minute), the form Notifications reads.
 */
public class TimePreference extends DialogPreference {

    private TimePicker mTimePicker = null;
    /**
     * 8 and 0 hold only until onSetInitialValue runs; after that these fields hold the time last
     * set.
     */
    private int mHour = 8;
    private int mMinute = 0;

    public TimePreference(Context context) {
        this(context, null);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
    }

    @Override
    protected View onCreateDialogView() {
        mTimePicker = new TimePicker(getContext());
        return mTimePicker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mTimePicker.setCurrentHour(mHour);
        mTimePicker.setCurrentMinute(mMinute);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // The hour is not padded but the minute is, so 8 h 5 min becomes "8:05", which setTime
            // splits on the colon.
            String time = mTimePicker.getCurrentHour() + ":"
                    + String.format("%02d", mTimePicker.getCurrentMinute());
            if (callChangeListener(time)) {
                setTime(time);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        String fallback = defaultValue != null ? defaultValue.toString()
                : Utilities.APP_DEFAULT_ALERTS_TIME;
        // When restoring, a missing persisted value falls back to the default. Either way, setTime
        // persists the value again.
        setTime(restorePersistedValue ? getPersistedString(fallback) : fallback);
    }

    private void setTime(String time) {
        String[] parts = time.split(":");
        mHour = Integer.parseInt(parts[0]);
        mMinute = Integer.parseInt(parts[1]);
        persistString(time);
        setSummary(time);
    }
}
