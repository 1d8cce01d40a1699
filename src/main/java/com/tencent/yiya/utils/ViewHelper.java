package com.tencent.yiya.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.yiya.IdRes;

/**
 * Helpers for filling common item and title views.
 */
public final class ViewHelper {

    /**
     *  Sets the icon and text of an item view from resources.
     * @param resourceId The resourceId of drawable. If it is 0, no icon is set.
     */
    public static void setIconAndTextById(View view, int resourceId, int stringRes) {
        final Resources resources = view.getResources();
        Drawable drawable;
        // A resource id of 0 means no icon, and the item's ImageView is then left exactly as it
        // was.
        if (resourceId == 0) {
            drawable = null;
        } else {
            drawable = resources.getDrawable(resourceId);
        }

        String text = resources.getString(stringRes);
        setIconAndText(view, drawable, text);
    }

    /**
     * If drawable is not null, ImageView is set visibility to VISIBLE and set it.
     * @param view The view that include TextView and ImageView.
     * @param drawable The drawable that ImageView show. If it's null, ImageView is ignored.
     * @param text The string that is assign to TextView.
     */
    public static void setIconAndText(View view, Drawable drawable, CharSequence text) {
        // text
        final TextView textView = (TextView) view.findViewById(IdRes.itemText);
        textView.setText(text);

        // image
        if (drawable != null) {
            final ImageView imageView = (ImageView) view.findViewById(IdRes.itemIcon);
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set drawable to slot.
     * @param view The view that include ImageView
     * @param slot The index, 1, 2, 3 are valid value.
     * @param drawable The drawable that set to ImageView
     */
    public static void setSlotImage(ViewGroup view, int slot, Drawable drawable) {
        final ImageView slot1 = (ImageView) view.findViewById(IdRes.slotImage1);
        final ImageView slot2 = (ImageView) view.findViewById(IdRes.slotImage2);
        final ImageView slot3 = (ImageView) view.findViewById(IdRes.slotImage3);

        // All three slots are cleared first, so at most one slot shows the drawable afterwards. A
        // slot outside 1 to 3 leaves all three empty.
        slot1.setImageDrawable(null);
        slot2.setImageDrawable(null);
        slot3.setImageDrawable(null);

        switch (slot) {
            case 1:
                slot1.setImageDrawable(drawable);
                break;
            case 2:
                slot2.setImageDrawable(drawable);
                break;
            case 3:
                slot3.setImageDrawable(drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 3rd image of slot is set visibility {@code VISIBLE}.
     * @param view The view that include slot of image view.
     */
    public static void showThirdSlot(ViewGroup view) {
        // This only makes the third slot visible. Nothing in this class hides it again.
        final ImageView slot3 = (ImageView) view.findViewById(IdRes.slotImage3);
        slot3.setVisibility(View.VISIBLE);
    }

    /**
     * The parent must contain a TextView with id IdRes.titleText, and resId must name a string
     * resource.
     */
    public static void setTitleResource(View parent, int resId) {
        Resources resources = parent.getResources();
        final TextView titleView = (TextView) parent.findViewById(IdRes.titleText);
        titleView.setText(resources.getString(resId));
    }
}
