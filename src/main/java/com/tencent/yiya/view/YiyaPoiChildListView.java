/*
 * Shows one restaurant's phone and address rows, each a highlighted label followed by its value,
 * and sets them up for clicks. onFinishInflate looks up the row views, and bind, which needs those
 * lookups, writes the text, sets the icon glyphs in the bubble manager's typeface and stores click
 * data as view tags for the shared listener passed in. One span builder and one highlight span are
 * reused for both rows. The phone row is therefore finished and set before the builder is cleared
 * for the address.
 */
package com.tencent.yiya.view;

import TIRI.YiyaMeishiShopInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

public class YiyaPoiChildListView extends LinearLayout {

    private TextView addressIcon;
    private TextView phoneIcon;
    private TextView phoneText;
    private TextView addressView;

    //用来有选择地呈现字符串
    private SpannableStringBuilder text;
    //高亮
    private TextAppearanceSpan highlightSpan;

    private RelativeLayout addressLayout;
    private RelativeLayout phoneLayout;

    /**
     * Kept from bind only to reach the bubble manager's icon typeface.
     */
    private YiyaManager manager;

    public YiyaPoiChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        text = new SpannableStringBuilder();
        highlightSpan = new TextAppearanceSpan(context, StyleRes.poi_label_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Makes the whole item consume touches itself, apart from the clickability of the two
        // rows, which bind sets.
        setClickable(true);

        addressView = (TextView) findViewById(IdRes.poi_address_text);
        addressIcon = (TextView) findViewById(IdRes.poi_address_icon);
        addressLayout = (RelativeLayout) findViewById(IdRes.poi_address_layout);

        phoneText = (TextView) findViewById(IdRes.poi_phone_text);
        phoneIcon = (TextView) findViewById(IdRes.poi_phone_icon);
        phoneLayout = (RelativeLayout) findViewById(IdRes.poi_phone_layout);
    }

    public final void bind(YiyaManager yiyaManager, YiyaMeishiShopInfo yiyaMeishiShopInfo, View.OnClickListener onClickListener) {
        manager=yiyaManager;
        addressLayout.setOnClickListener(onClickListener);
        phoneLayout.setOnClickListener(onClickListener);

        final Typeface iconTypeface = manager.getBubbleManager().getTypeface(AppContextHolder.getInstance().getContext());
        final Resources resources = getResources();

        text.clear();
        text.append(resources.getString(StringRes.poi_phone_label));
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the end outside the span, so only the
        // label is highlighted and the value that follows is plain.
        text.setSpan(highlightSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the first phone number is shown and later entries are ignored. An empty list takes
        // the same no-phone path as a null or blank first entry.
        final ArrayList phones = yiyaMeishiShopInfo.getVecPhones();
        if (phones.size() > 0) {
            final String phone = (String) phones.get(0);
            // A null first entry is shown as empty, with no icon and no clicks.
            if (phone != null){
                // Because of the trim, a number made only of spaces counts as blank.
                final String validPhone = phone.trim();
                if (TextUtils.isEmpty(validPhone)) {
                    text.append(resources.getString(StringRes.poi_phone_empty));
                    phoneIcon.setVisibility(View.GONE);
                    phoneLayout.setClickable(false);
                } else {
                    text.append(validPhone);
                    // The trimmed number is stored under its own tag key, so the click listener
                    // can read it back from phoneLayout.
                    phoneLayout.setTag(IdRes.tag_poi_phone, validPhone);
                    phoneLayout.setClickable(true);
                    phoneIcon.setVisibility(View.VISIBLE);
                    phoneIcon.setText("C");
                    phoneIcon.setTypeface(iconTypeface);
                }
            } else {
                text.append(resources.getString(StringRes.poi_phone_empty));
                phoneIcon.setVisibility(View.GONE);
                phoneLayout.setClickable(false);
            }
        } else {
            text.append(resources.getString(StringRes.poi_phone_empty));
            phoneIcon.setVisibility(View.GONE);
            phoneLayout.setClickable(false);
        }
        phoneText.setText(text);

        text.clear();
        text.append(resources.getString(StringRes.poi_address_label));
        // The same span object is set again over the new label, which moves it off the phone
        // label's old range.
        text.setSpan(highlightSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append(yiyaMeishiShopInfo.getSAddress());

        // The address row becomes clickable, with the whole shop info as its tag, only when an
        // oral address exists. Otherwise clicks are turned off.
        if(yiyaMeishiShopInfo.getSOralAddr()!=null){
            addressLayout.setTag(IdRes.tag_poi_shop_info, yiyaMeishiShopInfo);
            addressLayout.setClickable(true);
            addressIcon.setText("I");
            addressIcon.setTypeface(iconTypeface);
        } else {
            // Without an oral address, the row keeps whatever icon text it already had; only
            // clicking is turned off.
            addressLayout.setClickable(false);
        }
        addressView.setText(text);
    }

}
