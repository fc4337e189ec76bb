/*
 * Binds a list of PlayersData to rows of layout_players_item, one row for each entry at the same
 * index. Each row is filled in getView: a view passed back by the list is reused, the player's
 * drawable is looked up, and the three text fields are filled and given the typeface that the
 * constructor loads once.
 */
package com.zenrira.softs.fc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.model.PlayersData;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.List;

/**
 * One row a player, in list order: photo, shirt number, name and position. A player with no photo
 * drawable shows the club icon.
 */
public class PlayersAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<PlayersData> mPlayersDataList = null;
	/**
	 * Loaded once here rather than in each getView call, then applied to all three text views of
	 * every row.
	 */
	private Typeface typeface = null;

	public PlayersAdapter(Context pContext, List<PlayersData> pPlayersDataList) {
		this.mContext = pContext;
		this.mPlayersDataList = pPlayersDataList;
		typeface = Utilities.getTypeface(pContext);
	}

	@Override
	public int getCount() {
		return mPlayersDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayersDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row and not the player.
		return position;
	}

	@Override
	public View getView(int position, View pConvertView, ViewGroup parent) {
		// Only a missing row is inflated. Every field is set below either way, so a reused row
		// keeps nothing from the player it showed before.
		if (pConvertView == null) {
			pConvertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_players_item, parent, false);
		}
		PlayersData playersData = mPlayersDataList.get(position);
		// getPlayerImage is read only after getDrawablePlayerImage has run with this context. An
		// id of 0 makes the row show Utilities.CLUB_ICON instead.
		playersData.getDrawablePlayerImage(mContext);
		int image = playersData.getPlayerImage();

		((ImageView) pConvertView.findViewById(R.id.imgPlayer))
				.setImageResource(image != 0 ? image : Utilities.CLUB_ICON);
		TextView txtNo = (TextView) pConvertView.findViewById(R.id.txtPlayerNo);
		TextView txtName = (TextView) pConvertView
				.findViewById(R.id.txtPlayerName);
		TextView txtPosition = (TextView) pConvertView
				.findViewById(R.id.txtPlayerPosition);
		txtNo.setText(playersData.getPlayerNo());
		txtName.setText(playersData.getPlayerName());
		txtPosition.setText(playersData.getPlayerPosition());
		txtNo.setTypeface(typeface);
		txtName.setTypeface(typeface);
		txtPosition.setTypeface(typeface);
		return pConvertView;
	}
}
