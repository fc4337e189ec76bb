package com.zenrira.softs.fc;

/**
 * The small home-screen widget (next match). An update starts WidgetUpdateService, as for the big
 * one.
 */
public class WidgetProviderSmall extends WidgetProviderBig {
}
