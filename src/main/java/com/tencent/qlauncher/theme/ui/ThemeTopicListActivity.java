/*
 * Shows the themes of one topic banner passed in the launch intent. onCreate finishes the activity
 * at once if no banner can be read. With no network it builds an offline screen. Otherwise it
 * inflates the list, registers as ThemeDataManager's detail listener and pushes the topic's theme
 * ids. The loaded list comes back through onThemeDetailListLoad, is stored, and a REFRESH_GRIDVIEW
 * message is sent to the handler. showLoadedList hides the progress bar and gives the stored list
 * to the frame. onDestroy undoes the registration, clears the list, releases the frame's banner
 * and drops pending handler messages.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BaseBeatifyActivity;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.model.ThemeBanner;
import com.tencent.qlauncher.theme.controller.ThemeDataCallback;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.tms.qube.util.MobileDataChecker;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThemeTopicListActivity extends BaseBeatifyActivity
implements ThemeDataCallback {
	public static final String EXTRA_TOPIC_DATA = "extra_topic_data";
	
	private ThemeOnlineListFrame listFrame;
	
	private ProgressBar progressBar;
	/**
	 * Latest list delivered by the data manager. It is written in onThemeDetailListLoad and read
	 * in showLoadedList.
	 */
	private List themeList;
	
	public static final int REFRESH_GRIDVIEW = 1;
	private TopicListHandler handler;
	private ThemeBanner topic;
	
	private TextView titleView;
	private TextView errorTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A failing or mistyped extra is swallowed and leaves topic null, which ends the activity
		// just below.
		if (this.getIntent() != null) {
            try {
                this.topic = (ThemeBanner)this.getIntent().getSerializableExtra(EXTRA_TOPIC_DATA);
            } catch (Exception e) {}
        }
		
        if (topic == null) {
            this.finish();
            return;
        }
		
		// In the offline branch, progressBar, listFrame and handler are never created and no data
		// is requested. onDestroy's null checks cover that case.
		if (!MobileDataChecker.isNetworkAvailable(getApplicationContext())) {
			showBadNetwork();
        } else {
            setContentView(R.layout.beautify_theme_topic_list_view);
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_854");
            
            progressBar = (ProgressBar) findViewById(R.id.beautify_progress);
            progressBar.setVisibility(View.VISIBLE);
            
            listFrame = (ThemeOnlineListFrame)findViewById(R.id.beauty_theme_list_frame);
            listFrame.setupList();
            
            titleView = (TextView) findViewById(R.id.beautify_actionbar_title);
            titleView.setText(topic.title);
            titleView.setOnClickListener(new TopicListBackListener(this));
            
            // The handler gets a weak reference rather than a direct one, so a message still
            // queued does not keep a finished activity reachable through it.
            this.handler = new TopicListHandler(new WeakReference<ThemeTopicListActivity>(this));
            
            //载入所有主题数据
            ThemeDataManager.getInstance().setDetailListener(ThemeTopicListActivity.this);
            
            // The listener is registered before the ids are pushed, so a result delivered straight
            // away from this call still reaches this activity.
            ThemeDataManager.pushThemeList(topic.themeIdList);
        }
	}
	
	/**
	 * Builds the offline screen in code: the shared action bar at the top showing the topic title,
	 * and a centered icon with a message. It relies on topic being non-null, which onCreate
	 * guarantees before calling it.
	 */
	private void showBadNetwork() {
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.setting_layout_bg));
        
        
		View mainTitle = LayoutInflater.from(this).inflate(
				R.layout.beautify_theme_actionbar, null);
		
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		errorTitleView = (TextView) mainTitle.findViewById(R.id.beautify_actionbar_title);
		errorTitleView.setText(topic.title);
		errorTitleView.setOnClickListener(new TopicListCloseListener(this));
		titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(mainTitle, titleParam);
		
		TextView tipsView = new TextView(this);
		tipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.beautify_wallpaper_bad_network_icon),
						null, null);
		tipsView.setText(getResources().getString(R.string.theme_detail_bad_network));
		// LinkMovementMethod makes any link spans in the message text respond to taps.
		tipsView.setMovementMethod(LinkMovementMethod.getInstance());
		tipsView.setTextColor(getResources().getColor(R.color.wallpaper_bad_network_prompt));
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_text_version_info_size));
		
		RelativeLayout.LayoutParams tipsParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsParam.addRule(RelativeLayout.CENTER_IN_PARENT);		
		mainLayout.addView(tipsView, tipsParam);
		setContentView(mainLayout);
	}
	
	@Override
	protected void onDestroy() {
	    // Undoes the setDetailListener registration from onCreate, so the manager stops calling
	    // back into this activity.
	    ThemeDataManager.getInstance().clearDetailListener(null);
	    if (themeList != null){
	        themeList.clear();
	    }
        if (listFrame != null){
            listFrame.releaseBanner();
        }
		if (handler != null){
		    // A null token removes every pending callback and message, so no REFRESH_GRIDVIEW is
		    // handled after destruction.
		    handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	
	/**
	 * Needs the online branch of onCreate, since progressBar and listFrame are null otherwise. It
	 * passes null as updateData's second argument.
	 */
	final void showLoadedList(){
        progressBar.setVisibility(View.GONE);
        listFrame.updateData(themeList, null);
    }
	
	@Override
    public void onThemeDetailListLoad(List detailList) {
        themeList = detailList;
        // 异步加载
        Message msg = new Message();
        msg.what = REFRESH_GRIDVIEW;
        this.handler.sendMessage(msg);
    }
	
}
