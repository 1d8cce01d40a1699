/*
 * Loads package entries from the customized/plugin.xml asset and writes each one into the database
 * through AssertConfManager. readPluginConfig opens the asset, parsePluginXml builds one
 * PackageInfo2 per package element from its child elements, and loadPlugins replaces the stored
 * row for each. A missing or unparsable asset gives a null list and leaves the database unchanged.
 */
package com.tencent.tms.launcher.properties;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser
{

    public XmlParser(Context context)
    {
        this.context = context;
    }

    private List readPluginConfig()
    {
        List list = null;
        InputStream inputstream = null;
        try
        {
            inputstream = context.getAssets().open("customized/plugin.xml");
            // Any exception from the parser, including a NumberFormatException from a bad number,
            // discards everything parsed so far.
            list = parsePluginXml(inputstream);
        }
        catch(Exception exception)
        {
            // A missing or malformed config leaves the result as it is.
        }
        finally
        {
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(IOException ioexception) { }
        }
        return list;
    }

    private static List parsePluginXml(InputStream inputstream)
            throws IOException, XmlPullParserException
    {
        PackageInfo2 packageinfo2 = null;
        String s;
        List list;
        XmlPullParser xmlpullparser = Xml.newPullParser();
        xmlpullparser.setInput(inputstream, "UTF-8");
        int j = xmlpullparser.getEventType();
        list = null;
        // Loops until END_DOCUMENT; the list is created on START_DOCUMENT, the first event the
        // parser reports.
        for(; j != 1; j = xmlpullparser.next())
        {
            s = xmlpullparser.getName();
            switch(j)
            {
            case 0: // START_DOCUMENT
                list = new ArrayList();
                break;

            case 2: // START_TAG
                // A type, screen, cell or module element that appears before the first package
                // element meets a null entry and throws, which ends the whole parse.
                // Integer.parseInt rejects surrounding whitespace, so text such as " 2 " also
                // fails it.
                if("package".equals(s))
                {
                    // The package name comes from the element's first attribute, whatever that
                    // attribute is called.
                    String s1 = xmlpullparser.getAttributeValue(0);
                    packageinfo2 = new PackageInfo2();
                    packageinfo2.setPackageName(s1);
                } else
                if("type".equals(s))
                    packageinfo2.setType(Integer.parseInt(xmlpullparser.nextText()));
                else
                if("screen".equals(s))
                    packageinfo2.setScreen(Integer.parseInt(xmlpullparser.nextText()));
                else
                if("cell_x".equals(s))
                    packageinfo2.setCellX(Integer.parseInt(xmlpullparser.nextText()));
                else
                if("cell_y".equals(s))
                    packageinfo2.setCellY(Integer.parseInt(xmlpullparser.nextText()));
                else
                if("module".equals(s))
                    packageinfo2.setModuleName(xmlpullparser.nextText());
                break;

            case 3: // END_TAG
                // An entry joins the list only at its closing tag; a package element with no
                // children keeps a type, screen and cells of 0 and a null module.
                if("package".equals(s))
                    list.add(packageinfo2);
                break;
            }
        }

        return list;
    }

    public final void loadPlugins()
    {
        List list = readPluginConfig();
        if(list == null)
            return;
        Iterator iterator = list.iterator();
        while(iterator.hasNext())
        {
            PackageInfo2 libInfo = (PackageInfo2)iterator.next();
            Log.d(XmlParser.class.getName(), (new StringBuilder("libInfo,")).append(libInfo.getPackageName()).toString());
            // Calling getInstance in the loop makes sure the shared reader exists before
            // replacePackage uses it.
            AssertConfManager.getInstance(context);
            AssertConfManager.replacePackage(libInfo);
        }
    }

    private final Context context;
}
