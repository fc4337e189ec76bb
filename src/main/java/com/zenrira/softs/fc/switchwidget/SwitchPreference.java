package com.zenrira.softs.fc.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off preference of the settings screen; isChecked() tells whether it is on.
 */
public class SwitchPreference extends android.preference.SwitchPreference {

	public SwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
