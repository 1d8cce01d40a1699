/*
 * Lists the videos of a VideoRsp inside the movie compose view. setData copies the video list and
 * group id; getView reuses a VideoViewHolder kept in the row tag, sets the state icon by comparing
 * with the parent's selectedVideoPosition and builds a two-line title whose second line is a
 * description chosen by group id, or by video type for other groups. The parent receives clicks on
 * the row container and play button, which carry the VideoData, position and play URL as tags.
 */
package com.tencent.yiya.view;

import TIRI.VideoData;
import TIRI.VideoRsp;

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

final class VideoGroupAdapter extends BaseAdapter {
	final YiyaVidoMovieComposeView view;

	VideoGroupAdapter(YiyaVidoMovieComposeView parent) {
		view = parent;
	}

	/**
	 * A null response keeps the previous list and group id; no notification is sent, so the list
	 * changes only on a later notify.
	 */
	public final void setData(VideoRsp data) {
		if (data != null) {
			videos = data.vcVideoData;
			groupId = data.stVideoGroup.iGroupId;
		}
	}

	private List videos = null;
	/**
	 * Selects how getDescription words the second title line.
	 */
	private int groupId = 0;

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
	 * The selected video gets its own type, so its recycled row is not handed to other positions.
	 */
	@Override public final int getItemViewType(int position) {
		return position == view.selectedVideoPosition ? 1 : 0;
	}

	@Override public final int getViewTypeCount() {
		return 2;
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
		indexView.setTypeface(view.manager.getBubbleManager().getTypeface(view.manager.context));
		if (position != view.selectedVideoPosition) {
			indexView.setText("S");
		} else {
			indexView.setText("T");
		}

		VideoData video = (VideoData) getItem(position);
		if (video != null) {
			bindItem(holder, video, position);
		}

		return convertView;
	}

	private void bindItem(VideoViewHolder holder, VideoData video, int position) {
		// 名称和信息过长时截断并追加省略号
		String nameStr = video.sVideoName;
		// Example: a 12-character name keeps its first 8 plus "...", 11 characters; names of 8 or
		// fewer stay whole.
		boolean name8 = nameStr.length() > 8;
		if (name8) {
			nameStr = nameStr.substring(0, 8);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(nameStr);
		if (name8) {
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
		// The parent's titleSpan styles only the description line, ellipsis included, from
		// highStart to the end.
		ssb.setSpan(view.titleSpan, highStart, highEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.titleView.setText(ssb);

		// These tags travel with the views whose click listener is the parent, set in bindViews.
		holder.playView.setTag(video.sPlayUrl);
		holder.container.setTag(video);
		holder.container.setTag(IdRes.tag_position, position);

		// Without a scroll listener no image is requested and the default poster is shown.
		if (view.scrollListener != null) {
			view.scrollListener.loadImage(YiyaImageCache.buildRequest(AppContextHolder.getInstance().getContext(), video.sPicUrl),
					holder.posterView);
		} else {
			holder.posterView.setImageResource(DrawableRes.video_poster_default);
		}
	}

	private String getDescription(VideoData video) {
		String info;
		final Resources resources = view.getResources();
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
			view.appendNames(sb, video.vcActor, 2);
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
	 * Listeners are set once at inflation because every row reports to the same parent view.
	 */
	private void bindViews(VideoViewHolder holder, View convertView) {
		holder.posterView = (ImageView) convertView.findViewById(IdRes.video_poster);

		holder.titleView = (TextView) convertView.findViewById(IdRes.video_title);

		holder.playView = (TextView) convertView.findViewById(IdRes.video_play_button);

		holder.container = convertView.findViewById(IdRes.video_container);
		holder.container.setOnClickListener(view);
		holder.playView.setOnClickListener(view);
	}
}
