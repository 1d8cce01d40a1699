/*
 * Fills one cinema row of a movie listing from a CinemaInfo record. onFinishInflate caches the
 * five child views, and bindCinema must then be called for each record. bindCinema writes the
 * name, a styled price, the address and telephone icon views, and the first listed show time. The
 * address and telephone views share one click listener but carry different tags, so the listener
 * can tell them apart.
 */
package com.tencent.yiya.view;

import TIRI.CinemaInfo;
import TIRI.MovieIntro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;

public class YiyaMovieTheatreItem extends LinearLayout {
  private TextView nameText;
  private TextView priceText;
  private YiyaMovieTextIconView addressIcon;
  private YiyaMovieTextIconView telephoneIcon;
  private TextView showTimeText;

  public YiyaMovieTheatreItem(Context context) {
    super(context);
  }

  public YiyaMovieTheatreItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    nameText = (TextView) findViewById(IdRes.theatre_name);
    priceText = (TextView) findViewById(IdRes.theatre_price);
    addressIcon = (YiyaMovieTextIconView) findViewById(IdRes.theatre_address);
    telephoneIcon = (YiyaMovieTextIconView) findViewById(IdRes.theatre_telephone);
    showTimeText = (TextView) findViewById(IdRes.theatre_show_time);
  }

  /**
   * Expects onFinishInflate to have run already, because it writes straight into the cached child
   * views.
   */
  public final void bindCinema(CinemaInfo cinemaInfo, Typeface typeface, OnClickListener listener) {
    Resources res = AppContextHolder.getInstance().getContext().getResources();
    // One span instance styles the value part of both the price line and the show-time line.
    TextAppearanceSpan textAppearanceSpan =
      new TextAppearanceSpan(AppContextHolder.getInstance().getContext(), StyleRes.theatre_value_text);
    int iconSize = res.getDimensionPixelSize(DimenRes.movie_icon_size);

    // set cinema name
    nameText.setText(cinemaInfo.getSName());
    // set cinema price
    String priceText0 = res.getString(StringRes.theatre_price_label);
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    ssb.append(priceText0).append('￥').append(cinemaInfo.sCommPrice);
    // Styling starts right after the label, so the '￥' sign and the price take the value look; a
    // label of length 6 leaves characters 0 to 5 plain.
    ssb.setSpan(textAppearanceSpan, priceText0.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    priceText.setText(ssb);
    // set cinema address
    String address = res.getString(StringRes.theatre_address_label);
    addressIcon.setContent(address, cinemaInfo.sAddr, iconSize, "I", typeface, true);
    // The address view is tagged with the whole CinemaInfo, while the telephone view below is
    // tagged with just the number string, so the shared listener can branch on the tag.
    addressIcon.setTag(cinemaInfo);
    addressIcon.setOnClickListener(listener);
    // set cinema telephone
    String telephone = res.getString(StringRes.theatre_telephone_label);
    telephoneIcon.setContent(telephone, cinemaInfo.sTelephone, iconSize, "C", typeface, true);
    telephoneIcon.setTag(cinemaInfo.sTelephone);
    telephoneIcon.setOnClickListener(listener);
    // set cinema show time
    String showTime0 = res.getString(StringRes.theatre_show_time_label);
    ArrayList vcMovieIntro0 = cinemaInfo.getVcMovieIntro();
    // A single space stays as the time when the intro list is null or empty, or when its first
    // entry is null; only the first movie intro's schedule is ever shown.
    String showTime1 = " ";
    if (vcMovieIntro0 != null && vcMovieIntro0.size() > 0) {
      MovieIntro movieIntro = (MovieIntro) vcMovieIntro0.get(0);
      if (movieIntro != null) {
        showTime1 = movieIntro.getStScheInfo().getSTime();
      }
    }
    // The builder is cleared and reused, so the price text and its span are dropped before the
    // show-time line is built.
    ssb.clear();
    ssb.append(showTime0).append(showTime1);
    ssb.setSpan(textAppearanceSpan, showTime0.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    showTimeText.setText(ssb);
  }
}
