package com.zenrira.softs.fc;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The big home-screen widget (previous result and next match). WidgetUpdateService fills it.
 */
public class WidgetProviderBig extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The service downloads the fixtures and updates both widgets.
		context.startService(new Intent(context, WidgetUpdateService.class));
	}
}
