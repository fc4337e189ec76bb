package com.zenrira.softs.fc.listanimations;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Wraps a BaseAdapter and hands every call on to it, position for position. Rows shown in the
 * list given to setAbsListView scale in from 80 % the first time they show, after the initial
 * delay.
 */
public class ScaleInAnimationAdapter extends BaseAdapter {

	private static final float SCALE_FROM = 0.8f;
	private static final long ANIMATION_DURATION_MILLIS = 300;

	private final BaseAdapter mDecoratedBaseAdapter;
	private final SparseBooleanArray mAnimatedPositions = new SparseBooleanArray();
	private long mInitialDelayMillis = 0;
	private AbsListView mAbsListView = null;

	public ScaleInAnimationAdapter(BaseAdapter baseAdapter) {
		mDecoratedBaseAdapter = baseAdapter;
		// Changes in the wrapped adapter reach the list through this one.
		baseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setInitialDelayMillis(long delayMillis) {
		mInitialDelayMillis = delayMillis;
	}

	public void setAbsListView(AbsListView absListView) {
		mAbsListView = absListView;
	}

	@Override
	public int getCount() {
		return mDecoratedBaseAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDecoratedBaseAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDecoratedBaseAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mDecoratedBaseAdapter.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return mDecoratedBaseAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mDecoratedBaseAdapter.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mDecoratedBaseAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mDecoratedBaseAdapter.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
		// Only the wrapper that knows the list animates, so a row wrapped twice scales in once.
		if (parent == mAbsListView && !mAnimatedPositions.get(position)) {
			mAnimatedPositions.put(position, true);
			view.setScaleX(SCALE_FROM);
			view.setScaleY(SCALE_FROM);
			view.animate().scaleX(1f).scaleY(1f)
					.setStartDelay(mInitialDelayMillis)
					.setDuration(ANIMATION_DURATION_MILLIS);
		}
		return view;
	}
}
