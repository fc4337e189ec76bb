/*
 * Plain preference row restyled after the framework builds it: title and summary turn black, take
 * the typeface from Utilities and get sizes of 24 and 18 sp, and both views are kept in the two
 * fields.
 */
package com.zenrira.softs.fc.prefs;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.Utilities;

public class CustomPreference extends Preference {

    TextView txtTitle = null, txtSummary = null;
    /**
     * Stored by each of the three constructors but not read; styling uses getContext().
     */
    Context mContext = null;

    public CustomPreference(Context context) {
        super(context);
        mContext = context;
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Styling runs after super so it overrides whatever the default layout set; both title and
        // summary views must exist or the setters throw.
        View view = super.onCreateView(parent);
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
