/*
 * Builds the help page as a title layout holding one ItemRowView per entry of a fixed table of
 * help categories. Each row gets the typeface passed to the constructor. onCreateView hands the
 * finished layout to the base class as its root view.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;

public class YiyaHelpListFragment extends YiyaBaseFragment
{

    /**
     * Leaves typeface null. Android re-creates fragments through a public no-argument constructor,
     * and a fragment made that way passes a null typeface to its rows.
     */
    public YiyaHelpListFragment()
    {
    }

    public YiyaHelpListFragment(Typeface typeface)
    {
        this.typeface = typeface;
    }

    /**
     * Six fixed categories, each built from a one-character string, a heading, a label array, an
     * example array and null. In every entry the two arrays have the same length (7, 5, 8, 4, 10
     * and 5), so they line up index by index. Rows appear in this array's order.
     */
    private static final HelpCategory helpCategories[] = {
        new HelpCategory("2", "\u624B\u673A\u64CD\u4F5C", new String[] {
            "\u6253\u7535\u8BDD", "\u5E94\u7528\u7BA1\u7406", "\u624B\u673A\u8BBE\u7F6E", "\u53D1\u77ED\u4FE1", "\u53D1\u540D\u7247", "\u5B9A\u65F6\u63D0\u9192", "\u622A\u53D6\u5C4F\u5E55"
        }, new String[] {
            "\u201C\u6253\u7535\u8BDD\u7ED9\u5F20\u4E09\u201D", "\u201C\u6253\u5F00\u5FAE\u4FE1\u201D", "\u201C\u5F00\u542F\u84DD\u7259\u201D", "\u201C\u53D1\u77ED\u4FE1\u7ED9\u674E\u56DB\u8BF4\u4ECA\u665A\u4E0D\u56DE\u5BB6\u201D", "\u201C\u628A\u5F20\u4E09\u7684\u53F7\u7801\u53D1\u7ED9\u674E\u56DB\u201D", "\u201C\u6BCF\u5929\u65E9\u4E0A\u516B\u70B9\u53EB\u6211\u8D77\u5E8A\u201D", "\u201C\u622A\u5C4F\u201D"
        }, null),

        new HelpCategory("4", "\u5A31\u4E50\u4F11\u95F2", new String[] {
            "\u542C\u97F3\u4E50", "\u8BB2\u7B11\u8BDD", "\u8C03\u4F83\u804A\u5929", "\u770B\u89C6\u9891", "\u770B\u5C0F\u8BF4"
        }, new String[] {
            "\u201C\u6765\u9996\u97F3\u4E50\u201D", "\u201C\u8BB2\u4E2A\u7B11\u8BDD\u201D", "\u201C\u597D\u65E0\u804A\u201D", "\u201C\u64AD\u653E\u5F20\u56FD\u8363\u7684\u7535\u5F71\u201D", "\u201C\u597D\u770B\u7684\u5C0F\u8BF4\u201D"
        }, null),

        new HelpCategory("0", "\u751F\u6D3B\u670D\u52A1", new String[] {
            "\u67E5\u5929\u6C14", "\u641C\u7F8E\u98DF", "\u627E\u7535\u5F71", "\u67E5\u5468\u8FB9", "\u641C\u8DEF\u7EBF", "\u67E5\u706B\u8F66", "\u67E5\u822A\u73ED", "\u641C\u7535\u89C6"
        }, new String[] {
            "\u201C\u4ECA\u5929\u7684\u5929\u6C14\u201D", "\u201C\u9644\u8FD1\u7684\u9910\u9986\u201D", "\u201C\u6700\u8FD1\u6709\u4EC0\u4E48\u7535\u5F71\u201D", "\u201C\u9644\u8FD1\u7684\u94F6\u884C\u201D", "\u201C\u5230\u5317\u4EAC\u897F\u7AD9\u600E\u4E48\u8D70\u201D", "\u201C\u5317\u4EAC\u5230\u4E0A\u6D77\u7684\u706B\u8F66\u201D", "\u201C\u5E7F\u5DDE\u5230\u5317\u4EAC\u7684\u822A\u73ED\u201D", "\u201C\u4ECA\u665A\u6709\u4EC0\u4E48\u8282\u76EE\u201D"
        }, null),

        new HelpCategory("3", "\u641C\u7D22\u670D\u52A1", new String[] {
            "Google\u641C\u7D22", "\u767E\u5EA6\u641C\u7D22", "\u56FE\u7247\u641C\u7D22", "\u65B0\u95FB\u641C\u7D22"
        }, new String[] {
            "\u201C\u8C37\u6B4C\u641C\u7D22\u5AE6\u5A25\u5DE5\u7A0B\u201D", "\u201C\u767E\u5EA6\u4E16\u754C\u672B\u65E5\u201D", "\u201C\u641C\u7D22\u7F8E\u5973\u56FE\u7247\u201D", "\u201C\u4ECA\u5929\u6709\u4EC0\u4E48\u65B0\u95FB\u201D"
        }, null),

        new HelpCategory("v", "\u5FEB\u901F\u67E5\u8BE2", new String[] {
            "\u67E5\u6CB9\u4EF7", "\u67E5\u80A1\u4EF7", "\u67E5\u65F6\u95F4", "\u67E5\u90AE\u7F16", "\u67E5\u624B\u673A\u5F52\u5C5E\u5730", "\u67E5\u533A\u53F7", "\u67E5\u83DC\u8C31", "\u67E5\u9996\u90FD", "\u67E5\u540D\u8457\u4F5C\u8005", "\u67E5\u661F\u5EA7"
        }, new String[] {
            "\u201C\u5317\u4EAC\u7684\u6CB9\u4EF7\u201D", "\u201C\u817E\u8BAF\u7684\u80A1\u4EF7\u201D", "\u201C\u73B0\u5728\u7F8E\u56FD\u65F6\u95F4\u662F\u51E0\u70B9\u201D", "\u201C\u5317\u4EAC\u7684\u90AE\u7F16\u201D", "\u201C13800000000\u7684\u5F52\u5C5E\u5730\u201D", "\u201C\u5317\u4EAC\u7684\u7535\u8BDD\u533A\u53F7\u201D", "\u201C\u9C7C\u9999\u8089\u4E1D\u600E\u4E48\u505A\u201D", "\u201C\u7F8E\u56FD\u7684\u9996\u90FD\u201D", "\u201C\u8001\u4EBA\u4E0E\u6D77\u7684\u4F5C\u8005\u662F\u8C01\u201D", "\u201C\u72EE\u5B50\u5EA7\u548C\u4EC0\u4E48\u661F\u5EA7\u6BD4\u8F83\u914D\u201D"
        }, null),

        new HelpCategory("1", "\u5B9E\u7528\u5DE5\u5177", new String[] {
            "\u7FFB\u8BD1", "\u8D27\u5E01\u6362\u7B97", "\u5355\u4F4D\u6362\u7B97", "\u6210\u8BED\u89E3\u91CA", "\u5510\u8BD7\u5B8B\u8BCD"
        }, new String[] {
            "\u201C\u7FFB\u8BD1\u6211\u7231\u4F60\u201D", "\u201C\u4E00\u767E\u6E2F\u5E01\u7B49\u4E8E\u591A\u5C11\u4EBA\u6C11\u5E01\u201D", "\u201C\u4E00\u516C\u91CC\u7B49\u4E8E\u591A\u5C11\u7C73\u201D", "\u201C\u5B88\u682A\u5F85\u5154\u662F\u4EC0\u4E48\u610F\u601D\u201D", "\u201C\u80CC\u5510\u8BD7\u201D"
        }, null)
    };

    private Typeface typeface;

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflates through the application context with no parent, so the inflater and container
        // arguments are not used.
        Context context = AppContextHolder.getInstance().getContext();
        View title = View.inflate(context, LayoutRes.E, null);
        // Only the top padding is cleared; left, right and bottom keep their inflated values.
        title.setPadding(title.getPaddingLeft(), 0, title.getPaddingRight(), title.getPaddingBottom());

        YiyaDetailTitleView yvc = (YiyaDetailTitleView)title.findViewById(IdRes.bS);
        yvc.setTitle(StringRes.aS, ColorRes.t);
        ViewGroup yvg = (ViewGroup)title.findViewById(IdRes.bT);

        // One params object, with full width, content height and a top margin from resources, is
        // handed to every row. All rows therefore share the same spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes.ar);

        // Adds one row per category, in table order, to the container found by id in the title
        // layout.
        for (int i = 0; i < helpCategories.length; i++)
        {
            ItemRowView itemRowView = new ItemRowView(context, this.typeface);
            itemRowView.setItem(helpCategories[i]);
            yvg.addView(itemRowView, params);
        }

        // Passes the built layout to setRootView, then returns the base class's rootView field.
        setRootView(title);
        return rootView;
    }

}
