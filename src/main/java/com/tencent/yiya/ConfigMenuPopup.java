/*
 * Shows a small drop-down menu for an option row inside a scrolling list. An arrow on the menu
 * points up or down depending on where the row sits on screen. Callers set which card the menu is
 * about with setChoice before the user taps. The hide entry turns off that card's switch in the
 * shared config manager and shows a toast naming the card. The settings entry opens the card
 * settings fragment through the manager, and touches outside the popup are passed to a separate
 * listener that dismisses it.
 */
package com.tencent.yiya;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.YiyaCardSettingFragment;

public final class ConfigMenuPopup extends PopupWindow implements View.OnClickListener {

	private final YiyaConfigManager configManager;
	private final View upArrow;
	private final View downArrow;
	private YiyaManager manager;
	/**
	 * Expected to be 0 to 4, each matching a case in applyChoice; any other value leaves every
	 * switch unchanged.
	 */
	private int choice;// 记录被点击的选项

	public ConfigMenuPopup(YiyaManager manager) {

		super(manager.context);
		this.manager = manager;
		configManager = AppContextHolder.getInstance().getConfigManager();
			
		ViewGroup popView = (ViewGroup) View.inflate(this.manager.context, LayoutRes.config_menu_popup, null);
		upArrow = popView.findViewById(IdRes.config_menu_arrow_up);
		downArrow = popView.findViewById(IdRes.config_menu_arrow_down);
		popView.findViewById(IdRes.config_menu_hide_card).setOnClickListener(this);
		popView.findViewById(IdRes.config_menu_card_setting).setOnClickListener(this);
		
		// Touches are intercepted so an ACTION_OUTSIDE event can dismiss the menu, and the popup
		// stays non-focusable so the list behind it keeps focus.
		setTouchInterceptor(new ConfigMenuTouchListener(this));
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);
		// An empty BitmapDrawable background is set together with outside touchability, which on
		// many platform versions is needed for the popup to respond to touches outside it.
		setBackgroundDrawable(new BitmapDrawable());
		
		setContentView(popView);
	}

	public void showBelow(View src, View option) {

		// Layout mode is reset to wrap content on each show, before the content is measured.
		resetWindowLayout();      
		
		int arrowX;
		int arrowY = 0;
		boolean upArrow;
		Resources r = manager.context.getResources();

		int TopPadding = r.getDimensionPixelSize(DimenRes.config_menu_offset);
		int arrowMarginBottom = r.getDimensionPixelSize(DimenRes.config_menu_arrow_margin);
		// Measures the content first so the arrow height is known even before the first layout.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		getContentView().measure(unspecified, unspecified);
		// The taller of the two arrows is used, since showArrow leaves only one of them in the
		// layout.
		int arrowSize = Math.max(this.upArrow.getMeasuredHeight(), this.downArrow.getMeasuredHeight());
		int optionWidth = r.getDimensionPixelSize(DimenRes.config_option_width);
		int arrowWidth = r.getDimensionPixelSize(DimenRes.config_arrow_width);
		
		// For example, an arrow 20 px tall with a 6 px margin gives a popup height of 32 px.
		int popupHeight = arrowSize + arrowMarginBottom * 2;
		
		int rightPadding = src.getPaddingRight();
		int leftPadding = src.getPaddingLeft();
		
		// Horizontal offset from the option's left edge. For example, src right 720, arrow width
		// 30, option width 200, paddings 10 and 10, and offset 8 give 462.
		arrowX = src.getRight() - arrowWidth - optionWidth - rightPadding - leftPadding - TopPadding;
		
		// Precondition: src must sit directly inside a ScrollView, or this cast throws.
		ScrollView scrollView = (ScrollView) src.getParent();
		
        // If the option's bottom, taken relative to the visible scroll area, lies within
        // popupHeight of the visible bottom, the menu flips above the row: arrowY lifts it by the
        // row height plus the popup height, and the down arrow is shown.
        if ((option.getBottom() - scrollView.getScrollY()) >= (scrollView.getHeight() - popupHeight)) {
            arrowY = option.getHeight() + popupHeight;
            upArrow = true;
        } else {
            upArrow = false;
        }
        
		showArrow(upArrow ? IdRes.config_menu_arrow_down : IdRes.config_menu_arrow_up);
		
		// showAsDropDown places the popup under the option, so the negative y offset moves it
		// above the row when flipped; otherwise arrowY stays 0.
		showAsDropDown(option, arrowX, -arrowY);
	}

	private void resetWindowLayout() {
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The unused arrow is set to GONE rather than INVISIBLE, so it takes no space and the menu
	 * height counts only one arrow.
	 */
	private void showArrow(int arrowId) {
        View showArrow;
        View hideArrow;
		if (arrowId == IdRes.config_menu_arrow_up) {
            showArrow = upArrow;
			hideArrow = downArrow;
		} else {
			showArrow = downArrow;
			hideArrow = upArrow;
		}
		showArrow.setVisibility(View.VISIBLE);
		hideArrow.setVisibility(View.GONE);
	}

	public void setChoice(int chioce) {
		this.choice= chioce;
	}
	
	@Override
	public void onClick(View src) {

		int id = src.getId();
		// The stored choice is applied first, then the menu closes.
		if (id == IdRes.config_menu_hide_card) {
			applyChoice(choice);
			
			dismiss();
		} else if (id == IdRes.config_menu_card_setting) {
			// The popup is dismissed before the settings fragment is shown in the host.
			dismiss();
			manager.showFragmentInHost(new YiyaCardSettingFragment(), true);
		}
	}

	/**
	 * Each case turns off one card's switch and picks that card's name string. The toast reads the
	 * hidden prompt followed by the card name in double quotes.
	 */
	private void applyChoice(int item) {

		int nameId = -1;
		
		switch (item) {
		
		case 0:
			configManager.setCardNewFunctionSwitch(false);
			nameId = StringRes.card_new_function;
			break;
		case 1:
			configManager.setCardHistoryTodaySwitch(false);
			nameId = StringRes.card_history_today;
			break;
		case 2:
			configManager.setCardHistoryTopSwitch(false);
			nameId = StringRes.card_history_top;
			break;
		case 3:
			configManager.setCardNoteSwitch(false);
			nameId = StringRes.card_note;
			break;
		case 4:
			configManager.setCardLocalAlarmClockSwitch(false);
			nameId = StringRes.card_alarm_clock;
			break;
		default:
			break;
		}
		
		Resources r = manager.context.getResources();
		StringBuilder valueBuilder = new StringBuilder(r.getString(StringRes.card_hidden_prompt));	
		valueBuilder.append("\"").append(r.getString(nameId)).append("\"");
		Toast.makeText(manager.context, valueBuilder.toString(), Toast.LENGTH_LONG).show();
	}
}
