/*
 * Builds the search-history screen in code: a scrolling column with one tappable row per stored
 * SearchHistoryItem, followed by a clear-history row. refresh reloads history through
 * SearchHistoryModel and rebuilds all the views. Each row's view id is its index into historyList,
 * and onItemClicked uses that index to look the item up again. A tapped item is saved back to
 * history, its title is put into the query box, and its data is dispatched by type to a URL,
 * keyword search, intent, package launch or query-id search. The clear row opens a confirmation
 * dialog whose confirm button wipes history and calls refresh.
 */
package com.tencent.tms.search.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.statistics.SearchStatistics;
import com.tencent.tms.search.main.SearchContainer;
import com.tencent.tms.search.main.SearchEngine;
import com.tencent.tms.search.model.SearchHistoryItem;
import com.tencent.tms.search.model.SearchHistoryModel;
import com.tencent.tms.search.util.SearchUtils;
import com.tencent.tms.search.view.CustomDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 历史搜索界面
 */
public class SearchDefaultScreenFrame extends LinearLayout {
    private static final String TAG = SearchDefaultScreenFrame.class
            .getName();

    
    private SearchHistoryItem currentItem = null;
    /**
     * Items from the last load; the row ids built by buildHistoryList index into this list, so it
     * must hold the same items the rows were built from.
     */
    private ArrayList historyList = null;
    SearchContainer callback;    
    Context context;        
    // dlg
	CustomDialog clearDialog = null;
	private LinearLayout positiveButton = null;
	private LinearLayout negativeButton = null;
	
    public SearchDefaultScreenFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;        
    }

    public final void setCallback(SearchContainer cb) {
        callback = cb;
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a drag the soft keyboard is hidden if it is open; the superclass decision is
		// returned unchanged, so hiding the keyboard does not by itself take the gesture from
		// child views.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (true == SearchUtils.isInputActive(context)) {
				SearchUtils.hideInput(context, this);
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    	
    }

	/**
	 * 是否有历史数据 包括0条数据
	 * @return
	 */
    public final boolean hasHistory() {
    	// Loads history afresh, passing 15 to load, and stores the result in historyList without
    	// rebuilding the rows; returns true only when at least one item exists.
    	SearchHistoryModel modal = new SearchHistoryModel(context);
        modal.load(context, 15);
        historyList = modal.getHistory();
        return (historyList != null && historyList.size() > 0 );
    }

    public final void refresh() {
    	// All children are dropped first because buildHistoryList adds a new ScrollView each time;
    	// without this, each rebuild would stack another list below the old one.
    	removeAllViews();
    	     
        SearchHistoryModel modal = new SearchHistoryModel(context);
        modal.load(context, 15);
        historyList = modal.getHistory();
        buildHistoryList();
    }

    /**
     * 绘制历史记录
     */
    private void buildHistoryList() {
    	Resources res = context.getResources();
    	final int ITEM_HEIGHT = res.getDimensionPixelSize(R.dimen.history_item_height);

		// The scroll view fills this frame and holds one vertical column; rows and 1-pixel
		// dividers are appended in order, so the column reads row, divider, row, divider, then the
		// clear row and its divider.
		ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);        
        scrollView.setBackgroundColor(res.getColor(R.color.history_background));
        addView(scrollView, newLayoutParams);
        
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        newLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(ll);
        
        if (null != historyList && historyList.size() != 0) {
            for (int i = 0; i < historyList.size(); i++) {
                currentItem = (SearchHistoryItem) historyList.get(i);
                // Item根视图
                LinearLayout rl = new LinearLayout(context);
                rl.setOrientation(LinearLayout.HORIZONTAL);
                newLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        ITEM_HEIGHT);
                
                rl.setGravity(Gravity.CENTER_VERTICAL);
                // The loop index becomes the row id, and the shared click handler reads it back to
                // pick historyList.get(id); for example, the third row has id 2.
                rl.setId(i);
                rl.setBackgroundResource(R.drawable.history_item_bg);
                ll.addView(rl, newLayoutParams);
                // Item左图标
                ImageView iconView = new ImageView(context);
                newLayoutParams = new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                newLayoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.history_icon_margin_left);                        
                iconView.setBackgroundResource(R.drawable.history_item_icon);
                rl.addView(iconView, newLayoutParams);
                // Item右标题
                TextView titleView = new TextView(context);
                newLayoutParams = new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                newLayoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.history_title_margin_left);
                titleView.setTextColor(res.getColorStateList(R.color.history_text_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimensionPixelSize(R.dimen.history_text_size));
                titleView.setText(currentItem.title);
                rl.addView(titleView, newLayoutParams);
                // 分割线
    			LinearLayout diviLay = new LinearLayout(context);
    			diviLay.setOrientation(LinearLayout.HORIZONTAL);
    			diviLay.setBackgroundColor(res.getColor(R.color.history_divider));
    			// 分割线
    			LinearLayout.LayoutParams diviParams = new LinearLayout.LayoutParams(
    					LayoutParams.MATCH_PARENT, 1);
    			ll.addView(diviLay, diviParams);
                // 添加点击事件
    			rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        onItemClicked(id);                    
                    }
                });
            }
        }

        // 清除按钮
        if (null != historyList && historyList.size() > 0) {
            LinearLayout rl = new LinearLayout(context);
            rl.setOrientation(LinearLayout.HORIZONTAL);
            newLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    ITEM_HEIGHT);
            rl.setGravity(Gravity.CENTER);
            rl.setBackgroundResource(R.drawable.history_item_bg);
            ll.addView(rl, newLayoutParams);
            // 标题
            TextView titleView = new TextView(context);
            newLayoutParams = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleView.setTextColor(res.getColorStateList(R.color.history_text_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimensionPixelSize(R.dimen.history_text_size));
            titleView.setText(res.getString(R.string.clear_history));
            rl.addView(titleView, newLayoutParams);
            // 添加点击事件
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClearClicked();
                }
            });
            
            // 分割线
			LinearLayout diviLay = new LinearLayout(context);
			diviLay.setOrientation(LinearLayout.HORIZONTAL);
			diviLay.setBackgroundColor(res.getColor(R.color.history_divider));
			// 分割线
			LinearLayout.LayoutParams diviParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			ll.addView(diviLay, diviParams);
        }
    }

    /**
     * 历史记录点击事件
     * @param index
     */
    private void onItemClicked(int index) {
        // The item is looked up by row id and saved before anything else, so even an item whose
        // type is not handled still updates history.
        SearchHistoryItem item = (SearchHistoryItem) historyList.get(index);
        saveHistoryItem(item);
        
		if (item != null) {
			int type = item.type;
			String data = item.data;
			// 将输入框中字符串替换
			if (!TextUtils.isEmpty(item.title)) {
				LauncherApp.getInstance().setQueryText(item.title);
			}

			// Types 0, 4 and 5 open as URLs, 1 and 3 as keywords, 2 as an intent URI, 6 as a
			// package with a URL fallback, 7 as a numeric query id with the title as query text,
			// and 8 as a plain VIEW intent; any other type does nothing beyond the save and the
			// query text.
			switch (type) {
			case 0:
				openUrl(data);
				break;
			case 1:
				openKeyword(data);
				break;
			case 2:
				openUri(data);
				break;
			case 3:
				openKeyword(data);
				break;
			case 4:
				openUrl(data);
				break;
			case 5:
				openUrl(data);
				break;
			case 6:
				openPackageOrUrl(data);
				break;
			case 7:
				searchWithQuery(data, item.title);
				break;
			case 8:
				openWebUrl(data);
				break;
			default:
				break;
			}
		}
    }

    /**
     * 记录点击历史记录
     * 
     * @param item
     */
    private void saveHistoryItem(SearchHistoryItem item) {
        SearchHistoryModel mgr = new SearchHistoryModel(context);
        mgr.save(context, item);
    }

    /**
     * 处理URI
     * @param data
     */
    private void openUri(String data) {
        // Parses data with Intent.parseUri using no flags; a syntax error is only printed before
        // the result is handed to SearchUtils.startIntent.
        Intent intent = null;
        try {
            intent = Intent.parseUri(data, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        SearchUtils.startIntent(context, intent);
    }

    /**
     * 处理关键词
     * @param data
     */
    private void openKeyword(String data) {
        try{
   		 
   		 	String query = data;
   		 	String type = "";
   		 	String src = ""; 
   		 	boolean launchResult = false;
   		 	// data may carry up to three '#'-separated fields, query#type#src: 'news#2#hist' gives
   		 	// query 'news', type '2' and src 'hist'; 'news#2' gives src ''; with no '#' the whole
   		 	// string is the query and type and src stay ''. Fields past the third are ignored, and
   		 	// because split drops trailing empty strings, 'news##' counts as one field.
   		 	String[] topic = data.split("#");
   	 
   		 	if ( topic != null && topic.length >= 3 ) {
   	 		
   		 		query = topic[0];
   		 		type  = topic[1];
   		 		src   = topic[2];
    	
   		 	} else if ( topic != null && topic.length == 2 ) {
   	 		
   		 		query = topic[0];
   		 		type  = topic[1];
   		 		src   = "";
   		 	}

   		 	final String pkgName = query;
   		 
   		 	// If the query is a package name according to SearchUtils.isPackage, launching that
   		 	// app is tried first; a failed launch or a non-package query falls through to a
   		 	// SearchEngine search with the parsed fields.
   		 	launchResult = ( true == SearchUtils.isPackage(pkgName) ) ? SearchUtils.launchApp(context, pkgName) : launchResult ;
   		 
   		 	if ( false == launchResult ) {
   		 		SearchEngine.getInstance().search(query, type, src, 1);
   		 	}
   	 
   	 	}catch(Exception e){
   		 	// Any exception, such as one from a null data string, is printed and the click does
   		 	// nothing more.
   		 	e.printStackTrace();
	 	}
    }
    
    /**
     * 处理原生搜索链接
     * @param data
     */
    private void openWebUrl(String data) {
        try {
			if(!TextUtils.isEmpty(data)) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(data));
				// NEW_TASK lets the activity start from a context that is not an Activity; if no
				// app handles the URI, the ActivityNotFoundException is dropped silently.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
        } catch(ActivityNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 用URL打开历史记录
     * 
     * @param url
     */
    private void openUrl(String url) {
        int version = 1;
        SearchUtils.openUrl(context, url, version);
    }

    /**
	 * 使用查询串搜索
	 * 
	 * @param qId
	 * @param query
	 */
	private static void searchWithQuery(String qId,String query) {
		// qId must be a decimal integer, because a non-numeric value makes Integer.parseInt throw
		// NumberFormatException, which is not caught here; the query text is set before the search
		// by id runs.
		if (qId == null || query == null) {
			return;
		}
		// 赋值到输入框
		LauncherApp.getInstance().setQueryText(query);
		int id = Integer.parseInt(qId);
		SearchEngine.getInstance().searchById(id);
	}

	private void openPackageOrUrl(String data) {
        // Only when openPackage returns false is data opened as a URL, with version 1.
        if (!SearchUtils.openPackage(context, data)) {
            SearchUtils.openUrl(context, data, 1);
        }
    }

	/**
	 * Shows the dialog and reports the statistic; history is cleared only if the user then
	 * confirms.
	 */
	final void onClearClicked() {
		showClearDialog();
		SearchStatistics.report("SEARCH_WIFI_COUNT_125");
	}
 
	// ------>dlg codes
    private void showClearDialog() {
        // A new dialog is created on each call, and its buttons are looked up after show; they
        // replace the fields that the shared clickListener compares against.
        if (SearchUtils.isInputActive(context)) {
            SearchUtils.hideInput(context, SearchDefaultScreenFrame.this);
        }
        int mDlgStyleId = R.style.custom_dialog;
        
        clearDialog = new CustomDialog(context, mDlgStyleId, R.layout.clear_history_dialog);
        clearDialog.show();
        positiveButton = (LinearLayout) clearDialog.findViewById(R.id.dialog_confirm);
        positiveButton.setOnClickListener(clickListener);
        negativeButton = (LinearLayout) clearDialog.findViewById(R.id.dialog_cancel);
        negativeButton.setOnClickListener(clickListener);
    }
    
    /**
     * Tells the buttons apart by identity with positiveButton and negativeButton, so it only
     * matches the dialog most recently opened by showClearDialog. Confirm dismisses the dialog,
     * clears stored history and rebuilds the screen from whatever the model then loads; cancel
     * only dismisses.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == positiveButton) {
            	clearDialog.dismiss();
                
                SearchHistoryModel modal = new SearchHistoryModel(context);
                modal.clear(context);
                
                refresh();
                
            } else if (v == negativeButton) {
            	clearDialog.dismiss();
            }            
        }
    };
}
