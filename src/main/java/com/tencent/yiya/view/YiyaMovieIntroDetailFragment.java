/*
 * Fragment showing a movie's full synopsis: a title bar with a back button and a scrolling body
 * made of a styled subtitle and the body text, with web addresses turned into clickable spans.
 * setTexts, setThemeType and setManager must be called before onCreateView, which reads those
 * fields to build the view. findLinks locates addresses in the final text, and linkifyLinks
 * attaches a MessageClickListener to each one, but only when a manager was set. The back button
 * pops this fragment through the hosting activity.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YiyaMovieIntroDetailFragment extends YiyaBaseFragment implements
		View.OnClickListener {

	private String title;
	private TextView titleView;
	private String body;
	private String subtitle;
	private TextView contentView;
	private View backButton;
	private YiyaManager manager;
	private int themeType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context context = AppContextHolder.getInstance().getContext();

		// Inflated with the application context rather than the given inflater; the top padding is
		// forced to 0 and the other paddings are kept.
		View v = View.inflate(context, LayoutRes.movie_intro_detail, null);
		v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(),
				v.getPaddingBottom());

		// bind 标题条
		backButton = v.findViewById(IdRes.title_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) v.findViewById(IdRes.title_text);
		titleView.setText(title);

		contentView = (TextView) v.findViewById(IdRes.movie_intro_content);
		// Setting a movement method before setText makes TextView store the text as a Spannable,
		// which the cast in linkifyLinks relies on.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		Resources r = context.getResources();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int color = r.getColor(ColorRes.movie_detail_value);
		// A null subtitle becomes an empty string so the span offsets below can use its length.
		if (subtitle == null) {
			subtitle = "";
		}
		// Themes 1 and 2 tint the title bar and put the body on the line after the subtitle. Any
		// other value keeps the layout's title bar and indents the body by eight spaces. Example:
		// subtitle "Plot" and body "abc" with theme 0 give "Plot", a newline, eight spaces and
		// "abc", 16 characters.
		if(themeType == 1) {
			v.findViewById(IdRes.title_bar).setBackgroundColor(
					AppContextHolder.getInstance().getContext().getResources()
							.getColor(ColorRes.title_bar_bg_1));
			sb.append(subtitle).append('\n').append(body == null ? "" : body);
		} else if(themeType == 2) {
			v.findViewById(IdRes.title_bar).setBackgroundColor(
					AppContextHolder.getInstance().getContext().getResources()
							.getColor(ColorRes.title_bar_bg_2));
			sb.append(subtitle).append('\n').append(body == null ? "" : body);
		} else {
			sb.append(subtitle).append("\n        ");
			if (!TextUtils.isEmpty(body)) {
				sb.append(body);
			}
		}

		// 设置样式
		sb.setSpan(new TextAppearanceSpan(context, StyleRes.movie_intro_subtitle), 0,
				subtitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// The value color starts where the subtitle style ends, at subtitle.length(), and runs to
		// the end; in the example above the two spans are [0, 4) and [4, 16).
		sb.setSpan(new ForegroundColorSpan(color), subtitle.length(),
				sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		contentView.setText(sb);
		linkifyLinks(contentView);
		// LinkMovementMethod replaces the scrolling method so taps reach clickable spans while
		// scrolling still works.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		setRootView(v);
		return rootView;
	}

	public final void setTexts(String title, String body, String subtitle) {
		this.title = title;
		this.body = body;
		this.subtitle = subtitle;
	}

	public final void setManager(YiyaManager manager) {
		this.manager = manager;
	}

	private void linkifyLinks(TextView view) {
		if (manager != null) {
			// Spans are set on the TextView's own Spannable, so they apply without calling setText
			// again.
			final Spannable text = (Spannable) view.getText();
			String message = view.getText().toString();
			LinkInfo[] links = findLinks(message);
			for (int i = 0; i < links.length; i++) {
				final int start = links[i].start;
				// Each link spans from its match start for the length of the match, and
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
				final int end = start + links[i].text.length();
				text.setSpan(new MessageClickListener(manager, links[i].text),
						start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private LinkInfo[] findLinks(String message) {
		// Matches http, https or ftp addresses, or hosts beginning with www, case-insensitively.
		// Each needs a 2 to 4 letter ending and may have a port and path. find resumes after each
		// match, so matches never overlap, and no match gives an empty array.
		Pattern expression = Pattern
				.compile(
						"((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
						Pattern.CASE_INSENSITIVE);
		Matcher matcher = expression.matcher(message);
		List<LinkInfo> linksMatched = new ArrayList<LinkInfo>();
		while (matcher.find()) {
			String text = matcher.group();
			int start = matcher.start();
			linksMatched.add(new LinkInfo(this, text, start));
		}
		LinkInfo[] links = new LinkInfo[linksMatched.size()];
		linksMatched.toArray(links);
		return links;
	}

	public final void setThemeType(int themeType) {
		this.themeType = themeType;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.title_back) {
			Activity activity = AppContextHolder.getInstance().getActivity();
			// Outside that activity type the back button does nothing.
			if (null != activity && activity instanceof ReservedStateHeightActivity) {
				((ReservedStateHeightActivity) activity).popFragment();
			}
		}
	}
}
