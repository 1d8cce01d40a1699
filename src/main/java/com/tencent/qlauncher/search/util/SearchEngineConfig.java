/*
 * Builds a fixed list of four search engines, tracks which one the user picked, and shows a
 * full-screen popup list for choosing another. The constructor loads the engines and then restores
 * the selection from the preference KEY_SEARCH_ENGINE_ID. The popup, its list adapter and the
 * click listeners all share this object's engines list and selectedIndex. The popup and adapter
 * are created on the first showPopup call and reused on later calls, which refresh the adapter.
 * getSelectedEngineIcon re-reads the stored id, so it also moves selectedIndex when the preference
 * has changed since construction.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.launcher.R;
import com.tencent.qlauncher.search.SearchDataManager;

import java.util.ArrayList;
import java.util.Map;

public class SearchEngineConfig {
	Context context;
	/**
	 * Raw list of SearchEngine objects in the order built by loadEngines: ids 2, 1, 3, 4 at
	 * indexes 0 to 3. The popup adapter is given this same list.
	 */
	private ArrayList engines;
	/**
	 * Index into engines, not an engine id. It stays 0 when no stored id matches, so the first
	 * engine added (id 2) is then the selection.
	 */
	int selectedIndex;
	SearchEngineAdapter engineAdapter; // 搜索引擎弹出菜单Adapter
	PopupWindow popupWindow; // 搜索引擎弹出菜单
	EngineSelectListener selectListener;
	
	public final void setListener(EngineSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public SearchEngineConfig(Context context){
		this.context = context;
		initSelection();
	}
	
    /**
     * 显示搜索栏popupWindow
     */
    public final void showPopup(View view) {
        // The popup is built only once. Later calls skip straight to refreshing the adapter, so
        // its rows are rebound from the shared engines list.
        if (popupWindow == null) {
            // 准备内容界面View
            View contentView = createContentView(context);
            popupWindow = new PopupWindow(contentView);
            // 开始设置popupwindow的属性
            popupWindow.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A non-null background together with setOutsideTouchable lets a touch outside the
            // content dismiss the popup. setFocusable lets the popup receive key events such as
            // Back.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        } else {
            if (engineAdapter != null) { // 再次打开弹出框时刷新adapter
                engineAdapter.notifyDataSetChanged();
            }
        }

        // The content view fills the screen, so clicks that no list row consumes reach this
        // listener. It is set again on every show, replacing the previous listener.
        popupWindow.getContentView().setOnClickListener(new OutsideClickListener(this));
        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 创建一个弹出菜单的view视图
     * 
     * @return 弹出菜单view
     */
    @SuppressWarnings("unchecked")
    private View createContentView(Context context) {
        View searchEngineView = LayoutInflater.from(context).inflate(R.layout.search_engine_select_dialog, null);

        // The adapter receives this config object as well as the shared engines list. It is stored
        // in engineAdapter so that showPopup can refresh it later.
        engineAdapter = new SearchEngineAdapter(this, context, R.layout.search_engine_select_item,
                R.id.search_engine_name, engines);

        ListView listview = (ListView) searchEngineView.findViewById(R.id.search_engine_select_listview);
        listview.setAdapter(engineAdapter);
        listview.setOnItemClickListener(new EngineItemClickListener(this));
        return searchEngineView;
    }

    /**
     * 获取当前选中的图标
     * 
     * @return 选中的图标resid
     */
    public final int getSelectedEngineIcon() {
        // Returns 0 when the stored id is missing (default -1) or matches no engine. In that case
        // selectedIndex is left unchanged.
        int iconRes = 0;
        int selectedEnginetId = PreferenceUtil.getInt(context, "KEY_SEARCH_ENGINE_ID", -1);
        for (int index = 0; index < engines.size(); ++index) {

            // Example: a stored id of 3 matches the third entry, so selectedIndex becomes 2 and
            // that entry's iconRes is returned.
            if (selectedEnginetId == ((SearchEngine) engines.get(index)).id) {
                this.selectedIndex = index;
                iconRes = ((SearchEngine) engines.get(index)).iconRes;
                break;
            }
        }
        return iconRes;
    }
    
    public final SearchEngine getSelectedEngine() {
        // Valid while selectedIndex stays within 0 to 3, the only range the methods here assign
        // after loading four engines.
        return (SearchEngine) engines.get(selectedIndex);
    }

    /**
     * Loading must come before the search, because the search walks the list. The preference read
     * needs context, so this runs only after the constructor assigns it.
     */
    private void initSelection() {
        loadEngines();
        int selectedEnginetId = PreferenceUtil.getInt(context, "KEY_SEARCH_ENGINE_ID", -1);
        for (int index = 0; index < engines.size(); ++index) {
            if (selectedEnginetId == ((SearchEngine) engines.get(index)).id) {
                this.selectedIndex = index;
                break;
            }
        }
    }
    
    private void loadEngines() {
		this.engines = new ArrayList();
		// 读取URL
		Map engineUrls = SearchDataManager.getInstance().engineUrls;
		// A null or empty map from SearchDataManager selects the built-in URLs below. Otherwise
		// every engine takes its URL from the map.
		if (engineUrls == null || engineUrls.size() == 0) {
			// 初始化默认配置
			SearchEngine engine_sogou = new SearchEngine();
			engine_sogou.id = 2;
			engine_sogou.url = "http://m.sogou.com/web/searchList.jsp?pid=YOUR_SOGOU_PID&keyword=";
			engine_sogou.nameResId = R.string.search_engine_sogou;
			engine_sogou.leftRes = R.drawable.search_engine_sogou_left;
			engine_sogou.iconRes = R.drawable.search_engine_sogou_icon;
			engine_sogou.statCode = "QLAUNCHER_WIFI_COUNT_313";
			engines.add(engine_sogou);

			SearchEngine engine_baidu = new SearchEngine();
			engine_baidu.id = 1;
			engine_baidu.url = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=";
			engine_baidu.nameResId = R.string.search_engine_baidu;
			engine_baidu.leftRes = R.drawable.search_engine_baidu_left;
			engine_baidu.iconRes = R.drawable.search_engine_baidu_icon;
			engine_baidu.statCode = "QLAUNCHER_WIFI_COUNT_167";
			engines.add(engine_baidu);

			SearchEngine engine_google = new SearchEngine();
			engine_google.id = 3;
			engine_google.url = "http://www.google.com.hk/m/search?q=";
			engine_google.nameResId = R.string.search_engine_google;
			engine_google.leftRes = R.drawable.search_engine_google_left;
			engine_google.iconRes = R.drawable.search_engine_google_icon;
			engine_google.statCode = "QLAUNCHER_WIFI_COUNT_314";
			engines.add(engine_google);

			SearchEngine engine_easou = new SearchEngine();
			engine_easou.id = 4;
			engine_easou.url = "http://i.easou.com/s.m?q=";
			engine_easou.nameResId = R.string.search_engine_easou;
			engine_easou.leftRes = R.drawable.search_engine_easou_left;
			engine_easou.iconRes = R.drawable.search_engine_easou_icon;
			engine_easou.statCode = "QLAUNCHER_WIFI_COUNT_315";
			engines.add(engine_easou);
		} else {
			// 使用配置中的URL
			// 搜狗
			SearchEngine engine_sogou = new SearchEngine();
			engine_sogou.id = 2;
			// The int id is autoboxed to Integer for the lookup, so the map must be keyed by
			// Integer. A missing key yields a null url, but the engine is still added.
			engine_sogou.url = (String) engineUrls.get(engine_sogou.id);
			engine_sogou.nameResId = R.string.search_engine_sogou;
			engine_sogou.leftRes = R.drawable.search_engine_sogou_left;
			engine_sogou.iconRes = R.drawable.search_engine_sogou_icon;
			engine_sogou.statCode = "QLAUNCHER_WIFI_COUNT_313";
			engines.add(engine_sogou);
			new StringBuilder().append("SearchEngineConfig").append(" init").append(" engine_sogou.engineUrl=")
					.append(engine_sogou.url).toString();

			// 百度
			SearchEngine engine_baidu = new SearchEngine();
			engine_baidu.id = 1;
			engine_baidu.url = (String) engineUrls.get(engine_baidu.id);
			engine_baidu.nameResId = R.string.search_engine_baidu;
			engine_baidu.leftRes = R.drawable.search_engine_baidu_left;
			engine_baidu.iconRes = R.drawable.search_engine_baidu_icon;
			engine_baidu.statCode = "QLAUNCHER_WIFI_COUNT_167";
			engines.add(engine_baidu);
			new StringBuilder().append("SearchEngineConfig").append(" init").append(" engine_baidu.engineUrl=")
					.append(engine_baidu.url).toString();

			// Google
			SearchEngine engine_google = new SearchEngine();
			engine_google.id = 3;
			engine_google.url = (String) engineUrls.get(engine_google.id);
			engine_google.nameResId = R.string.search_engine_google;
			engine_google.leftRes = R.drawable.search_engine_google_left;
			engine_google.iconRes = R.drawable.search_engine_google_icon;
			engine_google.statCode = "QLAUNCHER_WIFI_COUNT_314";
			engines.add(engine_google);
			new StringBuilder().append("SearchEngineConfig").append(" init").append(" engine_google.engineUrl=")
					.append(engine_google.url).toString();

			// 宜搜
			SearchEngine engine_easou = new SearchEngine();
			engine_easou.id = 4;
			engine_easou.url = (String) engineUrls.get(engine_easou.id);
			engine_easou.nameResId = R.string.search_engine_easou;
			engine_easou.leftRes = R.drawable.search_engine_easou_left;
			engine_easou.iconRes = R.drawable.search_engine_easou_icon;
			engine_easou.statCode = "QLAUNCHER_WIFI_COUNT_315";
			engines.add(engine_easou);
			new StringBuilder().append("SearchEngineConfig").append(" init").append(" engine_easou.engineUrl=")
					.append(engine_easou.url).toString();
		}
	}
}
