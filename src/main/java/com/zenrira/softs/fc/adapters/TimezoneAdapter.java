/*
 * Shows a list of strings as rows of layout_timezone_item, one row for each entry, each in the
 * typeface loaded once in the constructor. getItem hands back the string itself, and the id is the
 * position.
 */
package com.zenrira.softs.fc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.List;

/**
 * One row a string, in list order: the clubs and the time zones.
 */
public class TimezoneAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<String> mDataList = null;
	private Typeface typeface = null;

	public TimezoneAdapter(Context pContext, List<String> pDataList) {
		this.mContext = pContext;
		this.mDataList = pDataList;
		typeface = Utilities.getTypeface(pContext);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View pConvertView, ViewGroup parent) {
		// Inflated only when the list has no row to reuse. The text is overwritten every time, so
		// a reused row shows no stale entry.
		if (pConvertView == null) {
			pConvertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_timezone_item, parent, false);
		}
		TextView txtTimezone = (TextView) pConvertView
				.findViewById(R.id.txtTimezone);
		txtTimezone.setText(mDataList.get(position));
		txtTimezone.setTypeface(typeface);
		return pConvertView;
	}
}
