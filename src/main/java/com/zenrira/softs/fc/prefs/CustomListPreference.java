/*
 * List preference whose row reuses the framework layout but restyles its title and summary with
 * black text, the shared typeface from Utilities and sizes of 24 and 18 sp.
 */
package com.zenrira.softs.fc.prefs;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.Utilities;

public class CustomListPreference extends ListPreference {

    TextView txtTitle = null, txtSummary = null;
    /**
     * Kept from the constructor but unused here; onCreateView reads getContext() instead.
     */
    Context mContext = null;

    public CustomListPreference(Context context) {
        super(context);
        mContext = context;
    }

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Assumes the inflated row contains both android.R.id.title and android.R.id.summary; a
        // layout without them makes the calls below throw NullPointerException.
        txtTitle = (TextView) view.findViewById(android.R.id.title);
        txtSummary = (TextView) view.findViewById(android.R.id.summary);
        txtTitle.setTextColor(Color.BLACK);
        txtSummary.setTextColor(Color.BLACK);
        txtTitle.setTypeface(Utilities.getTypeface(getContext()));
        txtSummary.setTypeface(Utilities.getTypeface(getContext()));
        txtTitle.setTextSize(24.0f);
        txtSummary.setTextSize(18.0f);
        return view;
    }
}
