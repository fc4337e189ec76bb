/*
 * TimePreference whose row gets the same black text, Utilities typeface and 24/18 sp sizes as the
 * other custom preferences, plus a padding reset that depends on the platform version.
 */
package com.zenrira.softs.fc.prefs;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.Utilities;

public class CustomTimePreference extends TimePreference {

    private TextView txtTitle = null, txtSummary = null;
    /**
     * Set by every constructor but never read; onCreateView uses getContext().
     */
    private Context mContext = null;

    public CustomTimePreference(Context context) {
        super(context);
        mContext = context;
    }

    public CustomTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomTimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        txtTitle = (TextView) view.findViewById(android.R.id.title);
        txtSummary = (TextView) view.findViewById(android.R.id.summary);
        txtTitle.setTextColor(Color.BLACK);
        txtSummary.setTextColor(Color.BLACK);
        txtTitle.setTypeface(Utilities.getTypeface(getContext()));
        txtSummary.setTypeface(Utilities.getTypeface(getContext()));
        txtTitle.setTextSize(24.0f);
        txtSummary.setTextSize(18.0f);
        // On Honeycomb (API 11) and later the row gets a -12 pixel left padding, pulling its
        // content leftward; earlier versions get zero on all sides. Either branch replaces any
        // padding the layout had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setPadding(-12, 0, 0, 0);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        return view;
    }
}
