/*
 * Reads typed feature switches from the asset customized/function.xml on first use and answers
 * boolean lookups from them. A pull parser fills three static tables, one each for bool, integer
 * and string elements, keyed by their name attribute. getBoolean triggers the load and falls back
 * to the caller's default when the load isn't possible or the name is absent. Loading needs
 * AppContextHolder to hold a context; until it does, every call retries the load and returns the
 * default.
 */
package com.tencent.yiya.config;

import android.content.res.AssetManager;
import android.util.Xml;

import com.tencent.yiya.manager.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import qrom.component.log.QRomLog;

public class FunctionConfig {
    private static Hashtable boolValues = new Hashtable();
    /**
     * Set only after a load that returned true, so a failed attempt is tried again on the next
     * getBoolean.
     */
    private static boolean loaded = false;
    private static Hashtable intValues = new Hashtable();
    private static Hashtable stringValues = new Hashtable();

    public static boolean getBoolean(String name, boolean default_value) {
        if (loaded == false) {
            if (loadConfig() == false)
                return default_value;
            loaded = true;
        }
        // A name missing from the file gives default_value; when a name appears more than once,
        // the last value read wins, because put overwrites.
        Boolean val = (Boolean) boolValues.get(name);
        if (val == null) {
            return default_value;
        } else {
            return val.booleanValue();
        }
    }

    private static boolean loadConfig() {
        if (AppContextHolder.getInstance().getContext() == null)
            return false;

        AssetManager assets = AppContextHolder.getInstance().getContext().getAssets();
        if (assets != null) {
            InputStream is = null;
            try {
                is = assets.open("customized/function.xml");

                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            boolValues.clear();
                            intValues.clear();
                            stringValues.clear();
                            break;
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();
                            if ("bool".equals(tag)) {
                                // A missing name attribute gives null, which Hashtable.put rejects
                                // with NullPointerException; the catch below handles it.
                                String name = parser.getAttributeValue(null, "name");
                                // nextText reads the element's text and leaves the parser on its
                                // end tag.
                                String value = parser.nextText();
                                // parseBoolean yields true only for "true" in any letter case;
                                // other text, such as "1" or "yes", stores false.
                                boolValues.put(name, Boolean.parseBoolean(value));
                            } else if ("integer".equals(tag)) {
                                String name = parser.getAttributeValue(null, "name");
                                String value = parser.nextText();
                                // Text that isn't a decimal int throws NumberFormatException,
                                // which ends the parse in the catch below.
                                intValues.put(name, Integer.parseInt(value));
                            } else if ("string".equals(tag)) {
                                String name = parser.getAttributeValue(null, "name");
                                String value = parser.nextText();
                                stringValues.put(name, value);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                QRomLog.w(FunctionConfig.class.getName(), e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        QRomLog.w(FunctionConfig.class.getName(), ex.getMessage());
                    }
                }
            }
            return true;
        }
        // Reached only when getAssets() returned null; getBoolean then leaves loaded false.
        return false;
    }
}
