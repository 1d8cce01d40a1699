/*
 * Turns decoded server responses into tip cards in the speak container. handleScene sorts each
 * response by its command code, decodes the payload and posts a message to handler, and
 * handleMessage builds and adds a card for each message code. The fields title, iconRes and
 * contentType are set while decoding and read when a card is built, so each card uses whatever
 * values the latest response left in them. Each card's tappable item carries contentType as its
 * tag, and onClick hands that tag to one shared ConfigMenuPopup; back presses and hiding dismiss
 * that popup first.
 */
package com.tencent.yiya.scene.impl;

import TIRI.GreetingTipNode;
import TIRI.GreetingTipRsp;
import TIRI.ReminderInfo;
import TIRI.YiyaFaqNode;
import TIRI.YiyaFaqRsp;
import TIRI.YiyaRsp;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaViewHelper;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.YiyaNewTipTitle;
import com.tencent.yiya.view.AlarmSpan;
import com.tencent.yiya.view.ConfirmSpan;
import com.tencent.yiya.view.ProgressClickListener;
import com.tencent.yiya.view.MessageClickListener;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.ConfigMenuPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qrom.component.log.QRomLog;

@SceneType(29)
public class YiyaGreetingTipSceneHandler extends BaseSceneHandler implements
		View.OnClickListener {
	
	/**
	 * Message codes posted to handler and dispatched by handleMessage.
	 */
	private final static int NEW_RESULT = 0;
	private final static int NEW_FUNCTION_TIP = 1;
	private final static int HELP_VIEW = 2;
	private final static int REMINDER_INFO = 3;
	
	/**
	 * Header text from the last decoded GreetingTipRsp; it is also passed to every span or
	 * listener built in handleGreetingTipNode.
	 */
	private String title = null;

	/**
	 * Tag placed on each card's item view and handed to the popup on click: 0 for new-function
	 * tips, 1 to 3 from the greeting content type, 4 for reminders, and -1 until one of these is
	 * set.
	 */
	private int contentType = -1;
	/**
	 * Icon for greeting cards; it stays 0, the int default, until a content type of 1 to 3 is
	 * seen, and showGreetingTip then sets no icon.
	 */
	private int iconRes;
	
	/**
	 * Created on the first click and reused for every later click.
	 */
	private ConfigMenuPopup popup = null;
	
	public YiyaGreetingTipSceneHandler(YiyaManager manager) {
		super(manager);
	}
	
	@Override
	public void handleScene(int errorCode, int reqType, YiyaRsp yiyaRsp) {
		int sessionId;
		// Only command codes 77, 100 and 99 are handled; any other code is ignored.
		switch(yiyaRsp.iOpCMD){
		case 77:
			handleGreetingTipRsp(yiyaRsp);
			break;
		case 100:
			final YiyaConfigManager config = AppContextHolder.getInstance().getConfigManager();
			// The stored count of new-function tips already shown picks which entry of the
			// new-function string array the tip displays. It is then incremented so the next tip
			// shows the next entry; for example, a count of 2 sends arg1 = 2 and stores 3.
			sessionId = config.getNewFunctionRemindTimes();
			contentType = 0;
			handler.sendMessage(Message.obtain(handler, NEW_FUNCTION_TIP, sessionId, 0));
			config.setNewFunctionRemindTimes(sessionId+1);
			
			// The 500 ms delay lets the new-function tip message, queued just before without
			// delay, be handled first.
			if(config.isFirstShow()){
				//第一次显示展开help帮助界面
				handler.sendEmptyMessageDelayed(HELP_VIEW, 500);
			}
			break;
		case 99:
			ReminderInfo info = new ReminderInfo();
			boolean succ = YiyaRequestFactory.decodeResponse(info, yiyaRsp.vcRes);
			// A reminder that fails to decode shows nothing and leaves contentType unchanged.
			if(succ){
				contentType = 4;
				Message message = Message.obtain(handler, REMINDER_INFO, info);
				handler.sendMessage(message);
			}
			break;
		}
	}
	
	private void handleGreetingTipRsp(YiyaRsp rsp){
		GreetingTipRsp customRsp = new GreetingTipRsp();
		boolean succ = YiyaRequestFactory.decodeResponse(customRsp, rsp.vcRes);
		// On a decode failure, title, iconRes and contentType keep their earlier values.
		if(!succ){
			QRomLog.e(getClass().getName(), "Couldn't decode GreetingTipRsp.");
			return;
		}
		title = customRsp.sTitle;
		// Content types outside 1 to 3 leave contentType and iconRes as they were.
		switch(customRsp.iContentType){
		case 1:
			contentType = 1;
			iconRes = DrawableRes.yiya_tip_night;
			break;
		case 2:
			contentType = 2;
			iconRes = DrawableRes.yiya_bell;
			break;
		case 3:
			contentType = 3;
			iconRes = DrawableRes.yiya_story;
			break;
		}
		int len;
		if(customRsp.vGTNode!=null && (len=customRsp.vGTNode.size())>0){
			for(int i=0;i<len;i++){
				GreetingTipNode node = customRsp.vGTNode.get(i);
				// Only node type 1 carries a FAQ payload that becomes a card. Each such node posts
				// its own NEW_RESULT message, so one response can add several cards.
				switch(node.iNodeType){
				case 1:
					handleGreetingTipNode(node);
					break;
				}
			}
		}
	}
	
	/**
	 * Decodes a FAQ payload and joins its nodes' display text, turning types 2, 3 and 5 into
	 * clickable regions while collecting the read text alongside. It packs text, read text,
	 * bindings and offsets into one array for the UI side.
	 */
	private void handleGreetingTipNode(GreetingTipNode node){
		YiyaFaqRsp rsp = new YiyaFaqRsp();
		boolean succ = YiyaRequestFactory.decodeResponse(rsp, node.vNode);
		if(!succ){
			QRomLog.e(getClass().getName(), "Couldn't decode YiyaFaqRsp.");
			return;
		}
		if(rsp.vecFaqNode==null){
			return;
		}
		StringBuilder buffer = new StringBuilder();//ReadInfo
		StringBuilder sBuilder = new StringBuilder();//TextInfo
		List<CommandSpanBinding> spans = new ArrayList<>();
		// Flat list of offsets, two per binding: the start, then the end, in sBuilder. For
		// example, plain text "Hi " followed by the link "weather" gives range [3, 10].
		List<Integer> range = new ArrayList<Integer>();
		int len = rsp.vecFaqNode.size();
		for(int i=0;i<len;i++){
			YiyaFaqNode node2 = rsp.vecFaqNode.get(i);
			buffer.append(node2.sReadInfo);	
			QRomLog.d("YiyaGreetingTipSceneHandler", "node type = " + node2.iNodeType + "node print=" + node2.sTextInfo);
			// Node types other than 1, 2, 3 and 5 add to the read text only.
			switch(node2.iNodeType){
			case 1:
				sBuilder.append(node2.sTextInfo);
				break;
			case 2:
				ConfirmSpan confirmSpan = new ConfirmSpan(manager, 
						node2.sExtraInfo, true, title);
				appendSpan(sBuilder, node2.sTextInfo, spans, range, 
						confirmSpan, 2);
				break;
			case 3:
				MessageClickListener listener = new MessageClickListener(manager,
						node2.sExtraInfo, true, title);
				appendSpan(sBuilder, node2.sTextInfo, spans, range, 
						listener, 2);
				break;
			case 5:
				appendSpan(sBuilder, node2.sTextInfo, spans, range, 
						new ProgressClickListener(manager, node2.sExtraInfo,
								rsp.iRequestType, true, title), 
								2);
				break;
			}
		}
		// The array order matters: handleMessage reads indexes 0, 2 and 3 by position, and index 1
		// is not read there.
		Object[] params = new Object[]{
			sBuilder.toString(), //文本内容
			buffer.toString(), //readInfo
			spans, //指令解析
			range,//span range
		};
		Message msg = handler.obtainMessage(NEW_RESULT, params);
		msg.sendToTarget();
	}
	
	// Appends the text and records its start and end offsets in range
	private static void appendSpan(StringBuilder buffer, String content, 
			List<CommandSpanBinding> spans, List<Integer> range,
			Object spanObj, int type){
		int start = buffer.length();
		range.add(start);
		buffer.append(content);
		int end = buffer.length();
		range.add(end);
		// One binding is added per offset pair, which keeps spans entry i aligned with range
		// entries 2i and 2i+1.
		CommandSpanBinding commandSpan = new CommandSpanBinding(spanObj, 
				2);
		spans.add(commandSpan);
	}
	
	/**
	 * Builds a greeting card: it sets the title and the optional icon, tags the item with
	 * contentType, and applies each binding's span over its recorded offsets before adding the
	 * card to the speak container.
	 */
	private void showGreetingTip(String content, List<CommandSpanBinding> commandSpanBindings, List<Integer> range){
		final View tipView = View.inflate(manager.context, LayoutRes.yiya_news_content_item, null);
		YiyaNewTipTitle titleText = (YiyaNewTipTitle) tipView.findViewById(IdRes.news_content_from);
		titleText.setText(title);
		
		// iconRes is 0 when no content type of 1 to 3 has been decoded.
		if(iconRes != 0){
			titleText.setIcon(manager.context.getResources().getDrawable(iconRes));
		}
		
		View itemView = tipView.findViewById(IdRes.item_content_tip);
		itemView.setOnClickListener(this);
		itemView.setTag(contentType);
		
		TextView contentView = (TextView) tipView.findViewById(IdRes.news_content_txt);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		spanBuilder.append(content);
		if(commandSpanBindings!=null){
			int len = commandSpanBindings.size();
			for(int i=0;i<len;i++){
				CommandSpanBinding commandSpan = commandSpanBindings.get(i);
				// range holds a start/end offset pair for each binding
				spanBuilder.setSpan(commandSpan.span, range.get(i*2), range.get(i*2+1), 
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		// LinkMovementMethod lets the text view pass taps on its spans to them.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setHighlightColor(manager.context.getResources().getColor(ColorRes.yiya_word_highlight));		
		contentView.setText(spanBuilder);
		
		manager.setPendingTextView(contentView);
		manager.getBubbleManager().setVoiceMessageView(tipView);
		
		manager.getSpeakContainer().addView(tipView, layoutParams);
	}
	
	/**
	 * setNewFunctionTips(后台推送)
	 * @param times
	 */
	public void setNewFunctionTips(int times){
		Resources resources = manager.context.getResources();
		String title = resources.getString(StringRes.yiya_new_function);
		final Drawable drawable = resources.getDrawable(DrawableRes.yiya_ico_alarm);
		
		final View tipView = View.inflate(manager.context, LayoutRes.yiya_news_content_item, null);
		YiyaNewTipTitle titleText = (YiyaNewTipTitle) tipView.findViewById(IdRes.news_content_from);
		titleText.setText(title);
		titleText.setIcon(drawable);
		
		View itemView = tipView.findViewById(IdRes.item_content_tip);
		itemView.setOnClickListener(this);
		itemView.setTag(contentType);
		
		TextView contentView = (TextView) tipView.findViewById(IdRes.news_content_txt);

		String[] newFunctions = resources.getStringArray(YiyaArrayRes.yiya_new_function_types);
		// If times reaches the array length, the content stays empty; for example, a count of 5
		// with 5 entries shows only the title.
		if(times<newFunctions.length){
			contentView.setText(newFunctions[times]);
		}
		
		manager.setPendingTextView(contentView);
		manager.getBubbleManager().setVoiceMessageView(tipView);
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card takes the full width and a
		// height that fits its content, with no bottom margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
		params.setMargins(resources.getDimensionPixelSize(DimenRes.yiya_padding_left), 
				resources.getDimensionPixelSize(DimenRes.yiya_padding_top), 
				resources.getDimensionPixelSize(DimenRes.yiya_padding_right), 0);
		manager.getSpeakContainer().addView(tipView, params);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs each posted message and always returns true, so every message counts as handled.
		switch(msg.what){
		case NEW_RESULT:
			Object[] params = (Object[]) msg.obj;
			String content = (String) params[0];
			
			// These unchecked casts rely on the array layout built in handleGreetingTipNode.
			List<CommandSpanBinding> commandSpanBindings = (List<CommandSpanBinding>) params[2];
			List<Integer> range = (List<Integer>) params[3];
			showGreetingTip(content, commandSpanBindings, range);
			break;
		case NEW_FUNCTION_TIP:
			// arg1 carries the count read in handleScene.
			setNewFunctionTips(msg.arg1);
			break;
		case HELP_VIEW:
			final YiyaViewHelper bubbleManager = manager.getBubbleManager();
			final View helpView = bubbleManager.createHelpView();
			bubbleManager.playAnimation(helpView, 0);
			break;
		case REMINDER_INFO:
			showReminder((ReminderInfo) msg.obj);
			break;
		}
		return true;
	}
	
	private void showReminder(ReminderInfo info){
		Resources resources = manager.context.getResources();
		String title = resources.getString(StringRes.yiya_reminder_title);
		
		final Drawable drawable = resources.getDrawable(DrawableRes.yiya_tip_night);
		
		final View tipView = View.inflate(manager.context, LayoutRes.yiya_news_content_item, null);
		YiyaNewTipTitle titleText = (YiyaNewTipTitle) tipView.findViewById(IdRes.news_content_from);
		titleText.setText(title);
		titleText.setIcon(drawable);
		
		View itemView = tipView.findViewById(IdRes.item_content_tip);
		itemView.setOnClickListener(this);
		itemView.setTag(contentType);
		
		TextView contentView = (TextView) tipView.findViewById(IdRes.news_content_txt);

		Calendar ca = Calendar.getInstance();
		// tTime is in seconds and is scaled to milliseconds here and for the date below; for
		// example, 1000 becomes 1,000,000 ms.
		ca.setTimeInMillis(info.tTime * 1000L);
		int hourOfDay = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		String formatTime = AlarmHelper.formatTime(hourOfDay, minute);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatTime);
		spannableStringBuilder.append("  ").append(info.sRemindInfo);
		// The alarm span covers the time and the reminder text only; the newline and formatted
		// date appended afterwards fall outside it.
		spannableStringBuilder.setSpan(new AlarmSpan(manager), 0, spannableStringBuilder.length(), 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.append("\n");
		String format = manager.context.getString(StringRes.yiya_notify_content_format);
		CharSequence reminderTime = DateFormat.format(format, info.tTime * 1000L);
		spannableStringBuilder.append(reminderTime);
		
		contentView.setText(spannableStringBuilder);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		
		manager.setPendingTextView(contentView);
		manager.getBubbleManager().setVoiceMessageView(tipView);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
		params.setMargins(resources.getDimensionPixelSize(DimenRes.yiya_padding_left), 
				resources.getDimensionPixelSize(DimenRes.yiya_padding_top), 
				resources.getDimensionPixelSize(DimenRes.yiya_padding_right), 0);
		manager.getSpeakContainer().addView(tipView, params);
	}

	@Override
	public void onClick(View v) {
		// Only the tip item reacts. An existing popup is dismissed and reused, with the tapped
		// card's tag, which is the contentType at build time, as its choice, and it is shown below
		// the item's grandparent view.
		if(v.getId() == IdRes.item_content_tip){
			if(popup!=null){
				popup.dismiss();
			}else{
				popup = new ConfigMenuPopup(manager);
			}
			popup.setChoice((Integer) v.getTag());
			View topView = (View) v.getParent().getParent();
			popup.showBelow(manager.getSpeakContainer(), topView);
		}
	}
	
	/**
	 * Returns whether a visible popup was dismissed, so a back press is consumed only in that
	 * case.
	 */
	private boolean dismissPopupIfShowing(){
		if(popup!=null && popup.isShowing()){
			popup.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public boolean onBackPressed() {
		if(dismissPopupIfShowing()){
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onYiyaHide() {
		// Hiding dismisses any visible popup before the base handling runs.
		dismissPopupIfShowing();
		super.onYiyaHide();
	}
	
}
