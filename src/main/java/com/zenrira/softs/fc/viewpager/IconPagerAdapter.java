package com.zenrira.softs.fc.viewpager;

/**
 * Interface for a PagerAdapter used with a page indicator.
 */
public interface IconPagerAdapter {
	/**
	 * Get the number of pages in the adapter.
	 */
	int getCount();
}
