/*
 * Bottom-centred popup that acts like a toast. showMessage displays a two-coloured clickable
 * prompt and reports that it was shown; showFailure displays the load-failure text. Both restart a
 * 4-second timer whose message 0 reaches ToastHandlerCallback, which dismisses the popup. The
 * text, content view and main-looper Handler are built once in the constructor.
 */
package com.tencent.qlauncher.operate.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.operate.util.OptStatUtil;

final class OptToastPopup extends PopupWindow {
	
	OptToastPopup(Context context) {
		super(context);
		// handlerCallback is already non-null at this point, because field initializers run after
		// super and before the constructor body. context is set here for ToastClickListener and
		// the stat reports to read later.
		this.context = context;
		initContent(context);
	}

	@SuppressLint("InflateParams")
	private void initContent(Context context) {
	    Resources resources = context.getResources();
	    String msg1 = resources.getString(R.string.toast_no_more_msg1);
	    String msg2 = resources.getString(R.string.toast_no_more_msg2);
	    // The first part gets the normal text colour and the second the click colour; with lengths
	    // 5 and 3 the spans cover [0,5) and [5,8).
	    message = new SpannableString(msg1 + msg2);
	    message.setSpan(new ForegroundColorSpan(resources.getColor(R.color.opt_toast_text_color)), 0, msg1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    message.setSpan(new ForegroundColorSpan(resources.getColor(R.color.opt_toast_click_text_color)), msg1.length(), msg1.length() + msg2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    failureText = resources.getString(R.string.toast_load_opt_msg_failed);
		
	    View view = LayoutInflater.from(context).inflate(R.layout.launcher_operate_toast_view, null);
	    messageView = (TextView) view.findViewById(R.id.tvToast);
	    
		setContentView(view);
		setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		
		// Bound to the main looper, so the dismiss timer fires on the UI thread whichever thread
		// builds the popup.
		handler = new Handler(context.getMainLooper(), handlerCallback);	
	}

	/**
	 * 展示toast
	 */
	final void showMessage() {
		messageView.setText(message);
		messageView.setOnClickListener(new ToastClickListener(this));
		// Dropping any pending dismiss first means a repeated show restarts the 4000 ms countdown
		// instead of closing early.
		handler.removeMessages(0);
		// Anchored to the launcher drag layer, 150 px up from the bottom edge and centred
		// horizontally.
		showAtLocation(Launcher.getInstance().getDragLayer(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
		handler.sendEmptyMessageDelayed(0, 4000L);
		
		OptStatUtil.reportToastShown(context);
	}
	
    final void showFailure() {
    	messageView.setText(failureText);
    	handler.removeMessages(0);
    	showAtLocation(Launcher.getInstance().getDragLayer(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    	handler.sendEmptyMessageDelayed(0, 4000L);
    }
    
    private Handler handler;

	private SpannableString message;

	private TextView messageView;

	private CharSequence failureText;

	private Handler.Callback handlerCallback = new ToastHandlerCallback(this);

	Context context;
}
