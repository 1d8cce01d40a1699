/*
 * Lists the videos of the video list layout's videoRsp, captured once in the constructor. getView
 * reuses a VideoViewHolder kept in the row tag, sets the state icon by comparing with the layout's
 * selectedIndex and builds a two-line title: the name cut at 10 characters, then a description
 * chosen by group id, or by video type for other groups. The layout handles clicks on the row
 * container and play button, whose tags carry the VideoData, position and play URL.
 */
package com.tencent.yiya.view;

import TIRI.VideoData;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.utils.YiyaImageCache;

import java.util.List;

final class VideoListAdapter extends BaseAdapter {
	final YiyaVideoListLayout layout;
	private List videos = null;
	private int groupId = 0;

	public VideoListAdapter(YiyaVideoListLayout videoListLayout) {
		super();

		layout = videoListLayout;

		// The layout's videoRsp must be set before the adapter is made; the list and group id are
		// read only here and never replaced.
		videos = layout.videoRsp.vcVideoData;
		groupId = layout.videoRsp.stVideoGroup.iGroupId;
	}

	@Override public final int getCount() {
		return videos != null ? videos.size() : 0;
	}

	/**
	 * Bounds-checked, so a negative or out-of-range position gives null and getView then skips
	 * binding.
	 */
	@Override public final Object getItem(int position) {
		return videos != null && position < videos.size() && position >= 0
				? (VideoData) videos.get(position)
				: null;
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	/**
	 * selectedIndex is the same field ScrollRunnable scrolls to, so the highlighted row matches
	 * the scroll target.
	 */
	@Override public final int getItemViewType(int position) {
		return position == layout.selectedIndex ? 1 : 0;
	}

	@Override public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * Always false, even with no videos, so an AdapterView never shows its empty view for this
	 * adapter.
	 */
	@Override public final boolean isEmpty() {
		return false;
	}

	@Override public final View getView(final int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder = null;
		// The holder is made once per inflated row and stored in the tag, so later binds skip
		// those lookups.
		if (convertView == null) {
			convertView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.video_list_row, null);
			holder = new VideoViewHolder();
			bindViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// The state icon is not in the holder and is looked up on every bind.
		TextView indexView = (TextView) convertView.findViewById(IdRes.video_state_icon);
		indexView.setTypeface(layout.manager.getBubbleManager().getTypeface(layout.manager.context));
		if (position != layout.selectedIndex) {
			indexView.setText("S");
		} else {
			indexView.setText("T");
		}

		VideoData video = (VideoData) getItem(position);
		if (video != null) {
			bindVideo(holder, video, position);
		}

		return convertView;
	}

	private void bindVideo(VideoViewHolder holder, VideoData video, int position) {
		// 名称和信息过长时截断并追加省略号
		String nameStr = video.sVideoName;
		// Example: a 15-character name keeps its first 10 plus "...", 13 characters; names of 10
		// or fewer stay whole.
		boolean name10 = nameStr.length() > 10;
		if (name10) {
			nameStr = nameStr.substring(0, 10);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(nameStr);
		if (name10) {
			ssb.append("...");
		}
		ssb.append('\n');
		// The newline splits the name from the description; highStart is the first index of the
		// description line.
		final int highStart = ssb.length();

		String infoStr = getDescription(video);
		// Descriptions over 13 characters are cut to 13 plus "...", so 20 characters become 16.
		boolean info13 = infoStr.length() > 13;
		if (info13) {
			infoStr = infoStr.substring(0, 13);
		}
		ssb.append(infoStr);
		if (info13) {
			ssb.append("...");
		}
		final int highEnd = ssb.length();
		// The layout's titleSpan styles only the description line, ellipsis included, from
		// highStart to the end.
		ssb.setSpan(layout.titleSpan, highStart, highEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.titleView.setText(ssb);

		// These tags travel with the views whose click listener is the layout, set in bindViews.
		holder.playView.setTag(video.sPlayUrl);
		holder.container.setTag(video);
		holder.container.setTag(IdRes.tag_position, position);

		// Without a scroll listener no image is requested and the default poster is shown.
		if (layout.scrollListener != null) {
			layout.scrollListener.loadImage(YiyaImageCache.buildRequest(AppContextHolder.getInstance().getContext(), video.sPicUrl),
					holder.posterView);
		} else {
			holder.posterView.setImageResource(DrawableRes.video_poster_default);
		}
	}

	private String getDescription(VideoData video) {
		String info;
		final Resources resources = layout.getResources();
		// Groups 3 and 5 format sCurSet: the total-episodes string when iIsNotEnd is 0, otherwise
		// updated-to with an extra character argument.
		if (groupId == 3 || groupId == 5) {
			if (video.iIsNotEnd == 0) {
				info = resources.getString(StringRes.video_total_episodes, video.sCurSet);
			} else {
				info = resources.getString(StringRes.video_updated_to, video.sCurSet, Character.valueOf('集'));
			}
		} else if (groupId == 4) {
			info = (resources.getString(StringRes.video_updated_to, video.sCurSet, ""));
		} else if (groupId == 2) {
			info = resources.getString(StringRes.actor_prefix);
			final StringBuilder sb = new StringBuilder(info);
			layout.appendNames(sb, video.vcActor, 2);
			info = (sb.toString());
		} else {
			switch (video.iType) {
			case 1:
				info = (resources.getString(StringRes.video_info_issue));
				break;
			case 2:
				info = (resources.getString(StringRes.video_info_edition));
				break;
			case 3:
			case 5:
				info = (resources.getString(StringRes.video_info_update));
				break;
			case 4:
				info = (resources.getString(StringRes.video_info_all_episodes));
				break;
			case 6:
				info = (resources.getString(StringRes.video_info_updating));
				break;
			case 7:
				info = (resources.getString(StringRes.video_info_finished));
				break;
			case 8:
				info = (resources.getString(StringRes.video_info_box_office));
				break;
			default:
				info = (resources.getString(StringRes.video_info_default));
				break;
			}
		}
		return info;
	}

	/**
	 * Listeners are set once at inflation because every row reports to the same layout.
	 */
	private void bindViews(VideoViewHolder holder, View view) {
		holder.posterView = (ImageView) view.findViewById(IdRes.video_poster);

		holder.titleView = (TextView) view.findViewById(IdRes.video_title);

		holder.playView = (TextView) view.findViewById(IdRes.video_play_button);

		holder.container = view.findViewById(IdRes.video_container);
		holder.container.setOnClickListener(layout);
		holder.playView.setOnClickListener(layout);
	}
}
