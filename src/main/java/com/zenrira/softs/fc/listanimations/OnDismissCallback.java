package com.zenrira.softs.fc.listanimations;

import android.widget.AbsListView;

/**
 * Callback interface called once a {@link android.widget.AbsListView AbsListView} item has been dismissed.
 */
public interface OnDismissCallback {

    /**
     * Called once the {@link android.widget.AbsListView AbsListView} items at {@code reverseSortedPositions} have been dismissed.
     */
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
