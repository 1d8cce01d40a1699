/*
 * Builds and manages the conversation items in the manager's speak container: prompt bubbles with
 * clickable links and TTS binding, voice-message items, cancel and help views. It also handles a
 * white fade mask, a screenshot of the main view and image sharing. New items get the shared show
 * animation, and the container is trimmed to its last ten children first. A main-looper Handler
 * scrolls to an item after a short delay. speakView is the bubble bound to the current speech, and
 * voiceMessage is the newest voice item. Long clicks open one of two popup menus at the point
 * stored by setTouchPosition. Scrolling the content then closes them through dismissAllMenus.
 */
package com.tencent.yiya.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.ResAnim;
import com.tencent.yiya.SpeakMenuPopup;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.YiyaMessageMenu;
import com.tencent.yiya.config.FunctionConfig;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.utils.YiyaFileUtil;
import com.tencent.yiya.view.ConfirmListener;
import com.tencent.yiya.view.YiyaCancelView;
import com.tencent.yiya.view.YiyaHelpView;
import com.tencent.yiya.view.YiyaMainView;
import com.tencent.yiya.view.YiyaSpeakView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaVoiceMessageView;
import com.tencent.yiya.view.ScrollChangedListener;
import com.tencent.yiya.view.MessageClickListener;
import com.tencent.yiya.view.CommandSpanBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YiyaViewHelper implements Handler.Callback, View.OnLongClickListener, Animation.AnimationListener, ScrollChangedListener {
	/**
	 * Loaded on the first getTypeface call and cached after that.
	 */
	private Typeface typeface;
	
	/**
	 * Bound to the main looper, so scroll messages run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler handler;
	
	private final LinearLayout.LayoutParams speakLayoutParams;
	private final LinearLayout.LayoutParams voiceLayoutParams;
	private final ViewGroup.LayoutParams maskLayoutParams;
	/**
	 * Either may stay null if loading fails; playAnimation then skips that animation.
	 */
	private Animation showAnimation, hideAnimation;
	
	private final YiyaManager manager;
	private ViewRemoveListener removeListener = null;
	private View removableView;//最底部可删除的条目
	private YiyaVoiceMessageView voiceMessage;
	private View voiceMessageView;//短语音条目
	private YiyaCancelView cancelView;
	/**
	 * Bubble bound to the current speech text; the start, pause and stop animation methods act
	 * only on it and do nothing while it is null.
	 */
	private YiyaSpeakView speakView;
	/**
	 * Set to each newly added prompt bubble.
	 */
	private YiyaSpeakView lastSpeakView;
	private View maskView;
	
	//长按时弹出菜单的位置
	private int touchX = 0;
	private int touchY = 0;
	
	private SpeakMenuPopup speakMenu;
	private YiyaMessageMenu voiceMessageMenu;
	
	public YiyaViewHelper(YiyaManager manager) {
		Context context = manager.context;
		this.manager = manager;
		// This object is the callback, so messages arrive in handleMessage.
		handler = new Handler(Looper.getMainLooper(), this);
		
		Resources res = context.getResources();	
		speakLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		speakLayoutParams.topMargin = res.getDimensionPixelSize(DimenRes.item_top_margin);
		speakLayoutParams.rightMargin = res.getDimensionPixelSize(DimenRes.item_right_margin);
		
		voiceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Voice items span the full width but share the bubble's top margin.
		voiceLayoutParams.topMargin = speakLayoutParams.topMargin;
		
		maskLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Each animation is loaded separately, so one failing does not stop the other.
		try {
			showAnimation = AnimationUtils.loadAnimation(context, ResAnim.item_show);
		} catch (Exception e){
			e.printStackTrace();
		}

		try {
			hideAnimation = AnimationUtils.loadAnimation(context, ResAnim.item_hide);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取字体
	public Typeface getTypeface(Context context) {
		// The context is used only on the first call; later calls return the cached typeface even
		// for another context.
		if (typeface == null)
			typeface = YiyaFileUtil.loadIconTypeface(context);
		return typeface;
	}
	
	/**
	 * 注册、清除最底部的删除状态的动画View
	 * @param removableView 最底部的删除状态的动画View；
	 * @param listener 用来侦听最底部删除状态的动画View的已经删除了这一条回调事件；
	 */
	public void setRemovable(View removableView, ViewRemoveListener listener) {
		// Passing nulls clears both. A replaced listener is not notified.
		this.removableView = removableView;
		this.removeListener = listener;
	}

	/**
	 * The listener is notified before the view is removed, and both fields are nulled so each
	 * removal fires at most once.
	 */
	private void dismissRemovable() {
		if (removeListener != null) {
			removeListener.onViewRemove();
			removeListener = null;
		}
		
		if (removableView != null) { // 删除最底部的条目
			this.manager.getSpeakContainer().removeView(removableView);
			removableView = null;
		}
	}
	
	/**
	 * The saved item may be a voice item or a prompt bubble saved by addSpeakViewWithLinks.
	 */
	public void removeVoiceMessageView() {
		if (voiceMessageView != null) {
			manager.getSpeakContainer().removeView(voiceMessageView);
			voiceMessageView = null;
		}
	}
	
	/**
	 * v must be non-null, since it is tagged at once.
	 */
	public void setVoiceMessageView(View v) {
		voiceMessageView = v;
		voiceMessageView.setTag("VoiceMessage");
	}
	
	/**
	 * A prompt with no extra command links, shown and scrolled to in the dialog, and kept bound
	 * for replay.
	 */
	public View addSpeakView(String promptText, String speakText) {
		return addSpeakViewWithLinks(promptText, speakText, null, null, false, true);
	}
	
	/**
	 * Wraps one binding; offsets hold its start and end, in the same order as the bindings list.
	 */
	public View addSpeakViewWithSpan(String promptText, String speakText, 
			CommandSpanBinding binding, int start, int end, boolean asVoiceMessage, 
			boolean keepShowing) {
		List<CommandSpanBinding> bindings = new ArrayList<CommandSpanBinding>(1);
		bindings.add(binding);
		List<Integer> offsets = new ArrayList<Integer>();
		offsets.add(start);
		offsets.add(end);
		return addSpeakViewWithLinks(promptText, speakText, bindings, offsets, 
				asVoiceMessage, keepShowing);
	}

	/**
	 * 可添加指令链接的文本提示条目 
	 */
	public View addSpeakViewWithLinks (String promptText, String speakText, 
			List<CommandSpanBinding> bindings, List<Integer> offsets, 
			boolean addVoiceMessage, boolean keepShowing) {
		// With an empty prompt nothing is inflated, but the speech part below still runs and null
		// is returned.
		YiyaSpeakView speakView = null;
		if (!TextUtils.isEmpty(promptText)) {
			speakView = (YiyaSpeakView) View.inflate(manager.context, LayoutRes.yiya_speak_view, null);
			LinkSpan[] spans = findLinks(promptText);
			
			// Lists passed in by the caller are appended to, not copied.
			if (bindings == null)
				bindings = new ArrayList<CommandSpanBinding>();
			if (offsets == null)
				offsets = new ArrayList<Integer>();
			for (int i=0; i<spans.length; i++) {
				String url = spans[i].url;
				String urlString =  url;
				bindings.add(new CommandSpanBinding(new MessageClickListener(manager, urlString), 
						2));
				offsets.add(spans[i].index);
				offsets.add(spans[i].index + spans[i].url.length());
			}
			
			speakView.appendSpans(promptText, bindings, offsets);
			manager.getSpeakContainer().addView(speakView, speakLayoutParams);
			
			// Only prompt bubbles get the long-click listener that opens the speak menu.
			lastSpeakView = speakView;
			lastSpeakView.setOnLongClickListener(this);
			
			// A bubble saved as a voice message replaces any earlier saved item without removing
			// it, and it is neither scrolled to nor animated.
			if (addVoiceMessage) {
				//作为短语音条目保存
				voiceMessageView = speakView;
				voiceMessageView.setTag("VoiceMessage");
			} else {
				//文本，显示在对话框中
				scrollToView(speakView, 1); 
			}
		}
		
		//只有在按键非激活态时才调用TTS朗读 
		if (!manager.isButtonActive()) {
			manager.getSpeechController();
			// Speech work needs the TTS to be ready and speakText to be non-empty.
			if (TtsManager.isTtsReady() && !TextUtils.isEmpty(speakText)) { 
				// The previously bound bubble stops animating and finishes its text before a new
				// one is bound.
				pauseSpeakAnimation();
				stopSpeakAnimation();
				// While the main view is visible nothing is spoken. With keepShowing the bubble
				// shows its idle icon and is bound for a later click.
				if (manager.isMainViewVisible()) {
					if (keepShowing && speakView != null) {
						speakView.showIdleIcon();
						bindSpeakView(speakView, speakText);
					}
				} else {
					// Main view hidden: the text is spoken at once, then the bubble, if any, is
					// bound.
					manager.getSpeechController()
							.speakText(speakText);
					if (speakView != null) {
						bindSpeakView(speakView, speakText);
					}
				}
			}
			// Set whenever the button is inactive, whether or not anything was spoken.
			manager.getSpeechController().setSuspended(true);
		}
		return speakView;
	}
	
	/**
	 * Matches http, https or ftp URLs, or hosts starting with www, case-insensitively. index is
	 * the start of each match in the string.
	 */
	private LinkSpan[] findLinks(String text) {
		String urlRegex =  "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
	    Pattern pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);  
	    Matcher matcher = pattern.matcher(text);
	    	     
	    List<LinkSpan> links = new ArrayList<LinkSpan>();
	    // Matches are found left to right without overlap, so the spans come out in ascending
	    // index order.
	    while (matcher.find()) {
	        String url = matcher.group();
	        int index = matcher.start();
	        links.add(new LinkSpan(this, url, index));
	    }
	    return links.toArray(new LinkSpan[links.size()]);
	}
	
	/**
	 * Replaces the bound bubble. The text tag is what the manager's click handling can read; the
	 * action tag is not touched here.
	 */
	private void bindSpeakView(YiyaSpeakView speakView, String speakText) {
		this.speakView = speakView;
		this.speakView.setTag(IdRes.speak_text_tag, speakText);
		this.speakView.setOnClickListener(manager);
	}
	
	/**
	 * 显示提示文字并播放TTS
	 */
	public View addSpeakViewWithAction(String promptText, String speakText) {
		View speakView = null;
		// Both strings are required; otherwise nothing is shown or spoken and null is returned.
		if(!TextUtils.isEmpty(speakText) && !TextUtils.isEmpty(promptText)){
			YiyaSpeakView v = (YiyaSpeakView) View.inflate(manager.context, LayoutRes.yiya_speak_view, null);//文字框的布局  
			ViewGroup parent = manager.getSpeakContainer();
			v.appendSpans(promptText, null, null);
			parent.addView(v, speakLayoutParams);
			speakView = v;
			// The bubble is animated but not scrolled to.
			playAnimation(speakView, 1);
			
			//只有在按键非激活态时才调用TTS朗读
			if (!manager.isButtonActive() && manager.getSpeechController().speakText(speakText)) {
				pauseSpeakAnimation();
				stopSpeakAnimation();
				
				this.speakView = v;
				// The text tag is cleared so the click sees only the action tag.
				this.speakView.setTag(IdRes.speak_text_tag, null);
				this.speakView.setTag(IdRes.speak_action_tag, speakText);
				this.speakView.setOnClickListener(manager);
			}
		}
		
		return speakView;
	}

	public void startSpeakAnimation() {
		if (speakView != null) {
			speakView.startAnimation();
		}
	}
	
	/**
	 * Pausing calls stopAnimation, while stopSpeakAnimation below calls finishText.
	 */
	public void pauseSpeakAnimation() {
		if (speakView != null) {
			speakView.stopAnimation();
		}
	}
	
	public void stopSpeakAnimation() {
		if (speakView != null) {
			speakView.finishText();
		}
	}

	public YiyaVoiceMessageView getVoiceMessageView() {
		return voiceMessage;
	}
	
	/**
	 * 添加短语音条目
	 * @param text 显示的文本
	 * @param type
	 * @return
	 */
	public View addVoiceMessageView(String text, int type) {
		View speakView = null;
		if (!TextUtils.isEmpty(text)) {	
			// The bottom removable item goes first, and the previous voice item is reset before
			// the new one takes its place.
			dismissRemovable();
			if (voiceMessage != null)
				voiceMessage.reset();
			
			YiyaVoiceMessageView messageView = (YiyaVoiceMessageView) View.inflate(manager.context, LayoutRes.yiya_voice_message_view, null);
			speakView = messageView;
			messageView.bind(manager, text, type, this);
			manager.getSpeakContainer().addView(speakView, voiceLayoutParams);
			scrollToView(speakView, 0);
			// Becoming voiceMessage is what lets onLongClick show this item's menu buttons.
			voiceMessage = messageView;
		}
		return speakView;
	}
	
	//延迟把条目滚动到可见区域，并播放条目出现的动画
	public void scrollToView(View speakView, int type) {
		// Type 0 waits 100 ms, and any other type waits 500 ms. Message what=1 carries the view to
		// handleMessage.
		if (type == 0) {
			handler.sendMessageDelayed(Message.obtain(handler, 1, speakView), 100);
		} else {
			handler.sendMessageDelayed(Message.obtain(handler, 1, speakView), 500);
		}
		
		// The show animation plays whatever the type.
		playAnimation(speakView, 1);// 条目出现的动画
	}
	
	/**
	 * 播放某个条目的动画
	 * @param v 播放动画的条目
	 * @param type 0时播放隐藏动画 1时播放显示动画
	 */
	public void playAnimation(View v, int type) {
		// The trim runs first; a type other than 0 or 1 only trims.
		trimChildViews();
		switch (type) {
		case 0:
			if (hideAnimation != null) {
				// One Animation object is shared by all items, so it is cancelled and the view
				// cleared before restarting it on this view.
				hideAnimation.cancel();
				v.clearAnimation();
				v.startAnimation(hideAnimation);
			}
			break;
		case 1:
			if (showAnimation != null) {
				showAnimation.cancel();
				v.clearAnimation();
				v.startAnimation(showAnimation);
			}
			break;
		}
	}
	
	//清空speakcontainer里面所有的条目
	public void clearViews() {
		ViewGroup parent = manager.getSpeakContainer();
		if (parent != null) {
			parent.removeAllViews();
		}
	}
	
	private void trimChildViews() {
		ViewGroup parent = manager.getSpeakContainer();
		int childCount = parent.getChildCount();
	   	// Keeps the newest ten children. For example, 13 children gives childCount 3, and indices
	   	// 0 to 2 are removed.
	   	if (childCount > 10) {// 多条目直接删除头部的
	   		childCount -= 10;
			parent.removeViews(0, childCount);
	   	}
	}
	
	public YiyaCancelView addCancelView(int canceltype, ConfirmListener listener) {
		ViewGroup speakContainer = manager.getSpeakContainer();
		cancelView = (YiyaCancelView) View.inflate(manager.context, LayoutRes.yiya_cancel_view, null);
		Resources res = manager.context.getResources();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(res.getDimensionPixelSize(DimenRes.item_left_margin),
				res.getDimensionPixelSize(DimenRes.cancel_top_margin),
				res.getDimensionPixelSize(DimenRes.cancel_right_margin),
				0);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// A freshly inflated view has no parent, so it is added here.
		if (cancelView.getParent() == null)
			speakContainer.addView(cancelView, params);
		
		cancelView.setup(canceltype, listener);
		return cancelView;
	}
	
	public void removeCancelView() {
		BaseSceneHandler.removeViewFromParent(cancelView);
		cancelView = null;
	}
	
	//帮助区域
	public View createHelpView() {
		Context context = manager.context;
		Resources res = context.getResources();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = res.getDimensionPixelSize(DimenRes.item_top_margin);
		params.leftMargin = res.getDimensionPixelSize(DimenRes.item_left_margin);
		params.rightMargin = params.leftMargin;
		
		View helpView = View.inflate(context, LayoutRes.yiya_help_view, null);
		YiyaTitleTextView titleTextView = (YiyaTitleTextView) helpView.findViewById(IdRes.help_title);
		// The brand flag defaults to true and picks which id string goes to the title.
		String adResIds = FunctionConfig.getBoolean("customized_bool_brand_yiya_shown", true)? "9":"";
		// The typeface comes from the bubble manager, not from this helper's getTypeface.
		titleTextView.setTitleRes(manager.getBubbleManager().getTypeface(context), adResIds, StringRes.help_title, ColorRes.help_title_color, DrawableRes.help_title_icon);
		
		YiyaHelpView help = (YiyaHelpView) helpView.findViewById(IdRes.help_view);
		help.bindManager(manager);
		
		ViewGroup parent = manager.getSpeakContainer();
		// Added without the trim, scroll or animation used for other items.
		parent.addView(helpView, params);
		return helpView;
	}
	
	public void showMask() {
		YiyaMainView mainView = manager.getMainView();
		
		// Each call makes a new mask; onAnimationEnd removes whichever one the field holds last.
		maskView = new View(manager.context);
		maskView.setBackgroundColor(Color.WHITE);
		//动画结束之前屏蔽对此View的点击 
		maskView.setClickable(true);
		mainView.addView(maskView, maskLayoutParams);
		
		// 蒙版动画，结束时移除蒙版
		Animation anim = AnimationUtils.loadAnimation(manager.context, ResAnim.mask_fade);
		anim.setAnimationListener(this);
		maskView.startAnimation(anim);
	}
	
	// 截屏 
	public Bitmap captureScreenBitmap() {
		ViewGroup mainView = manager.getMainView();
		// The background color fills transparent areas of the cache. The returned bitmap is the
		// view's drawing cache, not a separate copy.
		mainView.setDrawingCacheBackgroundColor(manager.context.getResources().getColor(ColorRes.main_background));
		mainView.buildDrawingCache();
		return mainView.getDrawingCache();
	}
	
	// 分享图片
	public void shareImage(String fileName) {
		Resources res = manager.context.getResources();
		String subject = res.getString(StringRes.share_subject);
		String shareText = res.getString(StringRes.share_text);
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If the chooser cannot start, a short toast is shown instead.
			manager.context.startActivity(Intent.createChooser(intent, subject));
		} catch (Exception e) {
			Toast.makeText(manager.context, StringRes.share_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		ScrollView scrollView = manager.getContentScrollView();
		switch (msg.what) {
		case 1:
			/**
			 *平滑地滚动到childview的顶边,减少5个px,和文本保持微微一段距离
			 */
			scrollView.smoothScrollTo(0, ((View) msg.obj).getTop() - 5);
			break;
		}
		// Every message is reported handled, including unknown what values.
		return true;
	}

	@Override
	public void onAnimationStart(Animation animation) { }

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationEnd(Animation animation) {
		// Once the fade ends the mask is removed, so clicks reach the views below again.
		BaseSceneHandler.removeViewFromParent(maskView);
		maskView = null;
	}

	@Override
	public boolean onLongClick(View view) {
		// Both branches register this object for scroll changes, close the other menu and reuse or
		// create their own. They then show it at the last touch point and record a statistics
		// event.
		int viewId = view.getId();
		if (viewId == IdRes.speak_view) {
			if (view instanceof YiyaSpeakView) {
				manager.getContentScrollView().setScrollChangedListener(this);
				if (voiceMessageMenu != null) {
					voiceMessageMenu.dismiss();
				}
				if (speakMenu != null) {					
					speakMenu.dismiss();
				} else {
					speakMenu = new SpeakMenuPopup(manager);
				}
				speakMenu.showAt(touchX, touchY, manager.getContentScrollView(), (YiyaSpeakView) view);
				manager.getStatisticsManager().recordEvent(60);
			}
		} else if (viewId == IdRes.voice_message_text) {
			if (view instanceof TextView) {
				manager.getContentScrollView().setScrollChangedListener(this); 
				if (speakMenu != null) {					
					speakMenu.dismiss();
				}
				if (voiceMessageMenu != null) {
					voiceMessageMenu.dismiss();
				} else {
					voiceMessageMenu = new YiyaMessageMenu(manager);
				}
				ViewParent parent = view.getParent();
				// instanceof already rejects null, so the parent check covers both cases.
				if (parent != null && parent instanceof YiyaVoiceMessageView) {
					//只有最新的短语音条目且满足网络条件时才显示按钮，否则隐藏 
					if ((YiyaVoiceMessageView)parent == voiceMessage && NetworkTypeUtil.isWifi(manager.context)) {
						voiceMessageMenu.setButtonsVisibility(View.VISIBLE);
					} else {
						voiceMessageMenu.setButtonsVisibility(View.GONE);
					}
					voiceMessageMenu.showAt(touchX, touchY, manager.getContentScrollView(), (YiyaVoiceMessageView)parent);
				}
				manager.getStatisticsManager().recordEvent(59); 
			}
		}
		// Always consumes the long click, even for views that match neither id.
		return true;
	}

	/**
	 * 记录长按时的位置，用于确定弹出菜单的位置
	 * @param x 长按时的x坐标 
	 * @param y 长按时的y坐标
	 */
	public void setTouchPosition(int x, int y) {
		// Must be set before the long click fires. Otherwise the menu opens at the previous point,
		// or at 0,0 if none was set.
		this.touchX = x;
		this.touchY = y;
	}
	
	@Override
	public void dismissAllMenus() {
		if (speakMenu != null) {
			speakMenu.dismiss();
			manager.getContentScrollView().setScrollChangedListener((ScrollChangedListener) null);
		}
		
		if (voiceMessageMenu != null) {
			voiceMessageMenu.dismiss();
			manager.getContentScrollView().setScrollChangedListener((ScrollChangedListener) null);
		}
	}

}
