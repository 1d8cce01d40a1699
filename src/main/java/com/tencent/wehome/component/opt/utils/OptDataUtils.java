package com.tencent.wehome.component.opt.utils;

import android.content.ContentValues;
import android.os.Parcel;

import com.tencent.component.db.table.ColumnInfo;
import com.tencent.component.db.table.TableInfo;
import com.tencent.wehome.component.opt.entity.OptParcelable;

import java.util.Map;

/**
 * The provider side of OptMsgProvider's transport: an OptParcelable to and from the bytes of its
 * parcel, and an entity from the column values a client gives.
 */
public final class OptDataUtils {

    private OptDataUtils() {
    }

    public static byte[] marshall(OptParcelable bean) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * An object of the class read from the bytes; null when the class is no OptParcelable or the
     * bytes are not its parcel.
     */
    public static Object unmarshall(Class<?> beanClass, byte[] data) {
        if (data == null || !OptParcelable.class.isAssignableFrom(beanClass)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            OptParcelable bean = (OptParcelable) beanClass.newInstance();
            bean.readFromParcel(parcel);
            return bean;
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** An object of the class whose columns named in the values take those values. */
    public static Object fromContentValues(Class<?> beanClass, ContentValues values) {
        TableInfo table = TableInfo.get(beanClass);
        Object bean = table.newEntity();
        for (Map.Entry<String, ColumnInfo> column : table.getColumnMap().entrySet()) {
            if (values.containsKey(column.getKey())) {
                column.getValue().setColumnValue(bean, values.get(column.getKey()));
            }
        }
        return bean;
    }
}
