package com.tencent.wehome.component.opt.utils;

import android.database.Cursor;

import com.tencent.wehome.component.opt.entity.OptParcelable;

import java.util.List;

/**
 * The client side of OptMsgProvider's transport (OptDataUtils' format): a message or action to the
 * bytes sent as KEY_OPT_TRANSMISSION_DATA, and the rows of a provider's cursor back to objects.
 */
public final class OptDataCodec {

    private OptDataCodec() {
    }

    public static byte[] encode(OptParcelable bean) {
        return OptDataUtils.marshall(bean);
    }

    /**
     * Every row of the cursor as an object of the class, in a new list of the given list class;
     * null when the cursor holds no KEY_OPT_TRANSMISSION_DATA column or the list can't be made.
     */
    public static List decode(Class beanClass, Cursor cursor, Class listClass) {
        int index = cursor.getColumnIndex("KEY_OPT_TRANSMISSION_DATA");
        if (index < 0) {
            return null;
        }
        List list;
        try {
            list = (List) listClass.newInstance();
        } catch (Exception e) {
            return null;
        }
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Object bean = OptDataUtils.unmarshall(beanClass, cursor.getBlob(index));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }
}
