/*
 * Reads typed feature switches from a bundled XML asset and serves them from three static tables.
 * Each getter calls loadFunctionXml while loaded is false. A true return sets the flag so later
 * calls skip parsing. A false return, which happens only for a null context or asset manager,
 * hands back the caller's default without setting the flag, so the next call tries again.
 */
package com.tencent.tms.qube.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class FunctionConfig {
    /**
     * Keyed by each element's name attribute; the raw Hashtables hold Boolean, Integer and String
     * values respectively, so the getters cast on lookup.
     */
    private static Hashtable boolValues = new Hashtable();
    private static Hashtable intValues = new Hashtable();
    private static Hashtable stringValues = new Hashtable();

    private static boolean loaded = false;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (!loaded) {
            if (loadFunctionXml(context)) {
                loaded = true;
            } else {
                return defaultValue;
            }
        }

        // A key missing from the file, or declared under a different element type, yields the
        // default; a name repeated in the file keeps its last value.
        Boolean value = (Boolean) boolValues.get(key);
        return (value != null) ? value.booleanValue() : defaultValue;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (!loaded) {
            if (loadFunctionXml(context)) {
                loaded = true;
            } else {
                return defaultValue;
            }
        }

        Integer value = (Integer) intValues.get(key);
        return (value != null) ? value.intValue() : defaultValue;
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (!loaded) {
            if (loadFunctionXml(context)) {
                loaded = true;
            } else {
                return defaultValue;
            }
        }

        String value = (String) stringValues.get(key);
        return (value != null) ? value : defaultValue;
    }

    private static boolean loadFunctionXml(Context context) {
        int type = 0;
        if (context == null) {
            return false;
        }
        AssetManager manager = context.getAssets();
        if (manager == null) {
            return false;
        }

        InputStream inputStream = null;

        try {
            // Expected entries look like <integer name="x">5</integer>, with the element text as
            // the value; other element names are skipped.
            inputStream = manager.open("customized/function.xml");
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(inputStream, "UTF-8");

            type = xpp.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:

                        if ("bool".equals(xpp.getName())) {
                            String name = xpp.getAttributeValue(null, "name");
                            String valueStr = xpp.nextText();
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other text, including an empty element, stores false rather than
                            // failing.
                            boolean value = Boolean.parseBoolean(valueStr);
                            boolValues.put(name, value);
                        } else if ("integer".equals(xpp.getName())) {
                            String name = xpp.getAttributeValue(null, "name");
                            String valueStr = xpp.nextText();
                            // Non-numeric text makes parseInt throw, which ends parsing at that
                            // element while keeping every entry stored before it.
                            int value = Integer.parseInt(valueStr);
                            intValues.put(name, value);
                        } else if ("string".equals(xpp.getName())) {
                            String name = xpp.getAttributeValue(null, "name");
                            String value = xpp.nextText();
                            stringValues.put(name, value);
                        }
                        break;
                    // START_DOCUMENT is the parser's first event, so the tables are emptied before
                    // any entry is stored.
                    case XmlPullParser.START_DOCUMENT:
                        boolValues.clear();
                        intValues.clear();
                        stringValues.clear();
                        break;
                }
                type = xpp.next();
            }
        } catch (Exception ex) {
            // a missing or malformed file still counts as loaded; callers get their defaults
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex1) {
                //do nothing
            }
        }
        // Reached after a caught parse error too, so loaded becomes true and the asset is not read
        // again, leaving only the entries parsed before the error.
        return true;
    }

}
