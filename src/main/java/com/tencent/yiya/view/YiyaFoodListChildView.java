/*
 * A shop row in a food list. bindShop fills a phone line and an address line, each made of a
 * styled label, a space and a value. Each row is made clickable only when it has a value to act
 * on. Both rows share the caller's click listener, which can read the phone string from
 * phoneLayout's bL tag and the shop from addressLayout's bK tag. The children are found in
 * onFinishInflate, so bindShop must run after inflation. One builder and one label span are reused
 * for both lines on every bind.
 */
package com.tencent.yiya.view;

import TIRI.YiyaMeishiShopInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

public class YiyaFoodListChildView extends LinearLayout {
	
	private SpannableStringBuilder infoBuilder;
	private TextAppearanceSpan labelSpan;
	
	private TextView addressText;
	private TextView addressIcon;
	private RelativeLayout addressLayout;
	
	private TextView phoneText;
	private TextView phoneIcon;
	private RelativeLayout phoneLayout;
	
	private YiyaManager manager;
	
	/**
	 * 美食列表界面子View构造
	 * @param context
	 * @param attrs
	 */
	public YiyaFoodListChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		infoBuilder = new SpannableStringBuilder();
		labelSpan = new TextAppearanceSpan(context, StyleRes.i);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The whole row is made clickable so that it takes presses even outside the phone and
		// address rows.
		setClickable(true);
		addressText = (TextView) findViewById(IdRes.bG);
		addressIcon = (TextView) findViewById(IdRes.bF);
		addressLayout = (RelativeLayout) findViewById(IdRes.bE);
		phoneText = (TextView) findViewById(IdRes.bJ);
		phoneIcon = (TextView) findViewById(IdRes.bI);
		phoneLayout = (RelativeLayout) findViewById(IdRes.bH);
	}
	
	/**
	 * 根据Shop信息设置界面信息
	 * @param manager
	 * @param shop
	 * @param onClickListener
	 */
	public final void bindShop(YiyaManager manager, YiyaMeishiShopInfo shop, View.OnClickListener onClickListener) {
		// A null shop leaves the earlier content, listeners and tags untouched.
		if (shop == null) {
			return;
		}
		
		this.manager = manager;
		// 拨打电话按钮
		phoneLayout.setOnClickListener(onClickListener);
		addressLayout.setOnClickListener(onClickListener);
		
		Typeface font = this.manager.getBubbleManager().getTypeface(AppContextHolder.getInstance().getContext());
		Resources res = getResources();
		// clear removes both the text and the span, so the label span is attached again to the new
		// label. SPAN_INCLUSIVE_EXCLUSIVE keeps the space and the value appended later outside the
		// style. Example: a 3-character label is styled over 0 to 3, the space sits at 3, and the
		// phone starts at 4.
		infoBuilder.clear();
		infoBuilder.append(res.getString(StringRes.ci));
		infoBuilder.setSpan(labelSpan, 0, infoBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		infoBuilder.append(' ');
		
		ArrayList<String> phoneList = shop.getVecPhones();
		// Only the first phone entry is shown. An empty list, a null first entry and a blank first
		// entry all show the ch placeholder, hide the icon and make the row unclickable.
		if (phoneList.size() > 0) {
			String phoneString = phoneList.get(0);
			// A null first phone entry is shown as empty, with no icon and no clicks.
			if (phoneString != null) {
				// Trimming makes a whitespace-only entry count as empty. The trimmed value is both
				// shown and stored in the tag.
				phoneString = phoneString.trim();

				if (TextUtils.isEmpty(phoneString)) {
					infoBuilder.append(res.getString(StringRes.ch));
					phoneIcon.setVisibility(View.GONE);
					phoneLayout.setClickable(false);
				} else {
					infoBuilder.append(phoneString);
					phoneLayout.setTag(IdRes.bL, phoneString);
					phoneLayout.setClickable(true);
					phoneIcon.setVisibility(View.VISIBLE);
					// The icon is a single character drawn in the typeface that the bubble manager
					// supplies.
					phoneIcon.setText("C");
					phoneIcon.setTypeface(font);
				}
			} else {
				infoBuilder.append(res.getString(StringRes.ch));
				phoneIcon.setVisibility(View.GONE);
				phoneLayout.setClickable(false);
			}
		} else {
			infoBuilder.append(res.getString(StringRes.ch));
			phoneIcon.setVisibility(View.GONE);
			phoneLayout.setClickable(false);
		}
		
		phoneText.setText(infoBuilder);
		
		// 设置地址
		infoBuilder.clear();
		infoBuilder.append(res.getString(StringRes.cd));
		infoBuilder.setSpan(labelSpan, 0, infoBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		infoBuilder.append(' ');
		infoBuilder.append(shop.getSAddress());
		
		// The address row becomes clickable only when getSOralAddr is non-null; otherwise it is
		// made unclickable and its icon hidden. The address text is shown either way.
		if(shop.getSOralAddr() != null){
			addressLayout.setTag(IdRes.bK, shop);
			addressLayout.setClickable(true);
			addressIcon.setVisibility(View.VISIBLE);
			addressIcon.setText("I");
			addressIcon.setTypeface(font);
		} else {
			// The tag is cleared so that a reused row cannot hand an earlier shop to the click
			// listener.
			addressLayout.setTag(IdRes.bK, null);
			addressLayout.setClickable(false);
			addressIcon.setVisibility(View.GONE);
		}
		
		addressText.setText(infoBuilder);
	}
}
