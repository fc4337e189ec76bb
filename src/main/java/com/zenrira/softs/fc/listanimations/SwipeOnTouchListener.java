package com.zenrira.softs.fc.listanimations;

import android.view.View;

/**
 * An extension of {@link android.view.View.OnTouchListener OnTouchListener} that provides access to swipe events.
 */
public interface SwipeOnTouchListener extends View.OnTouchListener {

    /**
     * Returns if the list item is currently being swiped.
     */
    boolean isSwiping();
}
