/*
 * Lists the trailers held in the parent tv view group's items field, reading that field on every
 * call instead of keeping its own copy. Each row inflates tv_list_row when not recycled and passes
 * the position's YiyaTrailerInfo to the row's YiyaTvListItem.
 */
package com.tencent.yiya.view;

import TIRI.YiyaTrailerInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

final class TrailerListAdapter extends BaseAdapter {
	final YiyaTvViewGroup tvView;

	TrailerListAdapter(YiyaTvViewGroup tvVidoMusicView) {
		this.tvView = tvVidoMusicView;
	}

	@Override public final Object getItem(int position) {
		return getTrailer(position);
	}

	@Override public final int getCount() {
		// Since items is read live, a change to it shows only once the list is notified.
		return this.tvView.items != null ? this.tvView.items.size() : 0;
	}

	private YiyaTrailerInfo getTrailer(int position) {
		return this.tvView.items != null ? (YiyaTrailerInfo) this.tvView.items.get(position) : null;
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.tv_list_row, null);
		}
		YiyaTvListItem trailerListItem = (YiyaTvListItem) convertView.findViewById(IdRes.tv_list_item);
		// Reached only while getCount is positive, which needs items to be non-null.
		trailerListItem.setTrailerInfo((YiyaTrailerInfo) this.tvView.items.get(position));
		return convertView;
	}
}
