/*
 * Shows a context menu bubble at the point the user touched on a spoken message, offering copy,
 * appraise and reply. showAt stores the source speak view, picks a width, clamps the x position to
 * the screen edge, and places the bubble above or below the touch. It then moves the matching
 * arrow under the touch point and swaps the bubble background to fit. onClick dismisses first,
 * then copies the view's plain text, sends an appraise request, or adds a reply bubble whose span
 * runs a reply task; outside touches go to a separate dismissing listener.
 */
package com.tencent.yiya;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.ReplyTextTask;
import com.tencent.yiya.view.YiyaSpeakView;
import com.tencent.yiya.view.YiyaVoiceMessageView;

public final class SpeakMenuPopup extends PopupWindow implements View.OnClickListener {

	// Context
	private final YiyaManager manager;

	// Views
	private final View contentView;
	private final View upArrow;
	private final View downArrow;
	private final View copyButton;
	private final View sendButton;
	private final View moreButton;
	private final View extraButton;

	// Cached Data
	private YiyaSpeakView speakView;
	/**
	 * These dimensions are read once in the constructor and reused by every showAt call.
	 */
	private final View bubbleView;
	private final int arrowSize;
	private final int verticalGap;
	private final int lineHeight;
	private final int edgeMargin;

	
	public SpeakMenuPopup(YiyaManager manager) {
		
		super(manager.context);
		this.manager = manager;
		
		ViewGroup popView = (ViewGroup)View.inflate(this.manager.context, LayoutRes.speak_menu_popup, null);
		upArrow = popView.findViewById(IdRes.speak_menu_arrow_up);
		downArrow = popView.findViewById(IdRes.speak_menu_arrow_down);
		copyButton = popView.findViewById(IdRes.speak_menu_copy);
		copyButton.setOnClickListener(this);
		sendButton = popView.findViewById(IdRes.speak_menu_appraise);
		sendButton.setOnClickListener(this);
		moreButton = popView.findViewById(IdRes.speak_menu_reply);
		moreButton.setOnClickListener(this);
		extraButton = popView.findViewById(IdRes.speak_menu_extra);
		
		contentView = popView.findViewById(IdRes.speak_menu_content);
		bubbleView = popView.findViewById(IdRes.speak_menu_bubble);
		Resources r = this.manager.context.getResources();
		arrowSize = r.getDimensionPixelSize(DimenRes.speak_menu_arrow_size);
		verticalGap = r.getDimensionPixelSize(DimenRes.speak_menu_vertical_gap);
		lineHeight = r.getDimensionPixelSize(DimenRes.speak_menu_line_height);
		edgeMargin = r.getDimensionPixelSize(DimenRes.speak_menu_edge_margin);
		
		setTouchInterceptor(new SpeakMenuTouchListener(this));
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(popView);
	}

	/**
	 * 
	 * x, y 指点击点的屏幕坐标
	 * 
	 */
	public void showAt(int x, int y, View view, YiyaSpeakView sourceView) {
		
		resetWindowLayout();
		// Kept for onClick, where the copy action returns early if it is still null.
		this.speakView = sourceView;
		Resources r = manager.context.getResources();
		int popupWidth;
		// 8 is the value of View.GONE, so the narrower width is used when the send button is
		// hidden.
		if (sendButton.getVisibility() == 8) {
			popupWidth = r.getDimensionPixelSize(DimenRes.speak_menu_width_compact);
		} else {
			popupWidth = r.getDimensionPixelSize(DimenRes.speak_menu_width);
		}
        
		WindowManager wm = (WindowManager) manager.context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
        
		int popupX;
        // Clamps the popup to the right edge. For example, with screen 1080, width 400 and margin
        // 10, a touch at x 800 gives 670 < 800, so popupX is 670; a touch at x 300 gives 300 - 40
        // = 260.
        if (screenWidth - popupWidth - edgeMargin < x) {
            popupX = screenWidth - popupWidth - edgeMargin;
        } else {
            popupX = x - edgeMargin * 4;
        }
        int popupY;
		boolean upArrow = true;
        if (y - arrowSize - verticalGap < lineHeight * 10) {
            popupY = y + lineHeight * 5;
			upArrow = false;
        } else {
            popupY = y - arrowSize - verticalGap - lineHeight * 2;
        }
		
        // The arrow offset is measured from the popup's left edge so the arrow lines up with the
        // touch; in the first example above, 800 - 670 = 130.
        int arrowPos = x - popupX;
        positionArrow(upArrow ? IdRes.speak_menu_arrow_down : IdRes.speak_menu_arrow_up, arrowPos);
        // With NO_GRAVITY, popupX and popupY are used as plain offsets from the top-left of view's
        // window.
        showAtLocation(view, Gravity.NO_GRAVITY, popupX, popupY);
	}

	private void resetWindowLayout() {
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Swaps the bubble background to match the arrow's direction, shows that arrow, and centres it
	 * on arrowPos through its left margin. If centring gives zero or less, four edge margins are
	 * used instead. For example, arrowPos 130 with arrow width 24 gives a margin of 118.
	 */
	private void positionArrow(int arrowId, int arrowPos) {
		View shownArrow, hiddenArrow;
		int bubbleBg;
		if (arrowId == IdRes.speak_menu_arrow_up) {
			shownArrow = upArrow;
			hiddenArrow = downArrow;
			bubbleBg = DrawableRes.speak_menu_bg_arrow_up;
		} else {
			shownArrow = downArrow;
			hiddenArrow = upArrow;
			bubbleBg = DrawableRes.speak_menu_bg_arrow_down;
		}
		bubbleView.setBackgroundResource(bubbleBg);
		Resources r = manager.context.getResources();
		int arrowWidth = r.getDimensionPixelSize(DimenRes.speak_menu_arrow_width);
		shownArrow.setVisibility(View.VISIBLE);
		// The margin is changed on the arrow's existing layout params rather than on new ones.
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) shownArrow.getLayoutParams();
		param.leftMargin = arrowPos - (arrowWidth / 2) > 0 ? arrowPos - (arrowWidth / 2) : edgeMargin * 4;
		hiddenArrow.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View src) {
		// Dismissing first means every button closes the menu, including when copy returns early.
		dismiss();
		int id = src.getId();
		if (id == IdRes.speak_menu_copy) {
			if (speakView == null) {
				return;
			}
			// ClipData and the content ClipboardManager exist from Honeycomb on; older systems use
			// the text ClipboardManager instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager)manager.context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", speakView.getPlainText());
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager)manager.context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(speakView.getPlainText());
			}
			
			// The copy is recorded after either clipboard path has run.
			manager.getStatisticsManager().recordEvent(77);
		} else if (id == IdRes.speak_menu_appraise) {
			// This literal is used as the message when no voice message view exists; the reply
			// branch does the same.
			String message = "greetingtip";
			YiyaVoiceMessageView voiceView = manager.getBubbleManager().getVoiceMessageView();
			if (voiceView != null) {
				message = voiceView.getMessage();
			}
			com.qq.a.a.WupPacket appraiseParams = YiyaRequestFactory.buildAppraiseAnswer(manager.getCurrentSession(), message, speakView.getPlainText(), 0);
			manager.sendRequest(2, appraiseParams);
			
		} else if (id == IdRes.speak_menu_reply) {
			Resources r = manager.context.getResources();
			String title = r.getString(StringRes.reply_title);
			String ok = r.getString(StringRes.reply_bubble_text);
			String message = "greetingtip";
			YiyaVoiceMessageView voiceView = manager.getBubbleManager().getVoiceMessageView();
			if (voiceView != null) {
				message = voiceView.getMessage();
			}
			ReplyTextTask replyTask = new ReplyTextTask(manager, message, title);
			CommandSpanBinding click = new CommandSpanBinding(replyTask, 2);
			// Adds a new speak bubble showing the reply text, with the reply task attached through
			// the span binding; the span and flag arguments are passed as given.
			manager.getBubbleManager().addSpeakViewWithSpan(ok, null, click, 14, 18, false, false);
		}
	}
}
