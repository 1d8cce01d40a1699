/*
 * Span for a movie entry that records statistics event 61 and then acts on its action code. Code 0
 * opens a detail fragment built from the span text, the joined URL and the name. Code 1 sends an
 * open-domain request for the name and cancels speech. Other codes only record the event.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;

public final class MovieIntroSpan extends YiyaClickableSpan
{

    public MovieIntroSpan(YiyaManager yiyamanager, String s, String s1, String s2, String s3, 
            int i)
    {
        super(yiyamanager, s);
        name = s1;
        urlPrefix = s2;
        urlSuffix = s3;
        action = i;
    }

    public final void onClick(View view)
    {
        if(checkSpeakView(view))
        {
            manager.getStatisticsManager().recordEvent(61);
            switch(action)
            {
            case 0:
            {
                YiyaMovieIntroDetailFragment yiyamovieintrodetailfragment = new YiyaMovieIntroDetailFragment();
                yiyamovieintrodetailfragment.setManager(manager);
                // The detail URL is urlPrefix followed by urlSuffix, so a prefix "a?id=" and a
                // suffix "42" give "a?id=42".
                StringBuilder stringbuilder = new StringBuilder(urlPrefix);
                stringbuilder.append(urlSuffix);
                yiyamovieintrodetailfragment.setTexts(text, stringbuilder.toString(), name);
                yiyamovieintrodetailfragment.setThemeType(1);
                manager.showFragmentInHost(yiyamovieintrodetailfragment, true);
                break;
            }

            case 1:
            {
                manager.sendRequest(5, YiyaRequestFactory.buildOpenDomain(manager.getCurrentSession(), name));
                // Speech is cancelled only in this branch; the detail-fragment path leaves it
                // running.
                manager.cancelSpeech();
                break;
            }

            default:
                break;
            }
        }
    }

    private int action;
    private String name;
    private String urlPrefix;
    private String urlSuffix;
}
