/*
 * Pop-up menu for a voice message with copy, web search and secret-word items. The constructor
 * inflates the layout, binds the items and reads spacing dimensions. showAt picks the menu width
 * from the search item's visibility and places the menu horizontally near the touch point, and
 * vertically above or below it. It then shows one of two arrow views, offset toward that point.
 * Outside touches dismiss the menu through PopupTouchDismisser. A click dismisses it and then runs
 * the chosen action on the message view from the latest showAt.
 */
package com.tencent.yiya;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.YiyaSecretWordFragment;
import com.tencent.yiya.view.YiyaVoiceMessageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Show a pop-up menu when the user reads the message. In this menu, the user can choose a action to perform for the
 * message, including copy/search/secret.
 */
public final class YiyaMessageMenu extends PopupWindow implements View.OnClickListener
{

	private final View leftArrow;
	private final View rightArrow;
	private final View copyButton;
	private final View searchButton;
	private final View secretButton;
	private final View searchDivider;
	private final View secretDivider;
	private final View backgroundView;
	private final ViewGroup contentView;
	/**
	 * Set by each showAt and read by onClick; while it is null, a click only dismisses the menu.
	 */
	private YiyaVoiceMessageView voiceMessageView;
	private final YiyaManager yiyaManager;

	/**
	 * Pixel sizes read once from dimension resources and used by showAt and positionArrow for
	 * placement.
	 */
	private final int arrowWidth;
	private final int gapWidth;
	private final int edgeMargin;
	private final int arrowSpacing;

	public YiyaMessageMenu(YiyaManager yiyaManager)
	{
		super(yiyaManager.context);
		this.yiyaManager = yiyaManager;
		contentView = (ViewGroup) View.inflate(this.yiyaManager.context, R.layout.yiya_message_pop_menu, null);

		// Bind views.
		leftArrow = contentView.findViewById(R.id.top_arrow);
		rightArrow = contentView.findViewById(R.id.bottom_arrow);
		copyButton = contentView.findViewById(R.id.copy_menu_item);
		copyButton.setOnClickListener(this);
		searchButton = contentView.findViewById(R.id.search_menu_item);
		searchButton.setOnClickListener(this);
		secretButton = contentView.findViewById(R.id.secret_menu_item);
		secretButton.setOnClickListener(this);
		searchDivider = contentView.findViewById(R.id.search_top_div);
		secretDivider = contentView.findViewById(R.id.secret_top_div);
		backgroundView = contentView.findViewById(R.id.popup_menu_container);

		// Extract dimension attributes.
		Context context = this.yiyaManager.context;
		Resources resources = context.getResources();
		arrowWidth = resources.getDimensionPixelSize(R.dimen.popup_arrow_width);
		gapWidth = resources.getDimensionPixelSize(R.dimen.popup_menu_spacing);
		arrowSpacing = resources.getDimensionPixelSize(R.dimen.popup_arrow_min_space);
		edgeMargin = resources.getDimensionPixelSize(R.dimen.yiya_edge_spaces);

		setTouchInterceptor(new PopupTouchDismisser(this));
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(contentView);
	}

	/**
	 * Shows the menu near the given position, above the message if there is room, otherwise below it.
	 */
	public final void showAt(int x, int y, View parent, YiyaVoiceMessageView yiyaVoiceMessageView)
	{
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		voiceMessageView = yiyaVoiceMessageView;
		Context context = yiyaManager.context;
		final Resources resources = context.getResources();
		final int menuWidth;
		// setButtonsVisibility must run before showAt, because the width choice reads the search
		// item's current visibility.
		if (searchButton.getVisibility() == View.GONE)
		{
			menuWidth = resources.getDimensionPixelSize(R.dimen.popup_menu_item_width_one_item);
		}
		else
		{
			menuWidth = resources.getDimensionPixelSize(R.dimen.popup_menu_item_width_multi_items);
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int displayWidth = windowManager.getDefaultDisplay().getWidth();
		final int menuX;
		final boolean isTop; // Whether the menu is shown at the top of message view.

		// The menu starts edgeMargin*4 left of x, unless x lies past displayWidth - menuWidth -
		// edgeMargin, in which case menuX is clamped to that limit. With displayWidth 1080,
		// menuWidth 400 and edgeMargin 10, x=300 gives menuX=260 and x=800 gives 670.
		if (displayWidth - menuWidth - edgeMargin < x)
		{
			menuX = displayWidth - menuWidth - edgeMargin;
		}
		else
		{
			menuX = x - edgeMargin * 4;
		}

		// With arrowWidth 20, gapWidth 10 and arrowSpacing 8, the threshold is 80. For y=100, 70
		// remains, so the menu goes below at y=140. For y=300, 270 remains, so it goes above at
		// y=254.
		if (y - arrowWidth - gapWidth < arrowSpacing * 10)
		{
			isTop = false;
			y = y + arrowSpacing * 5;
		}
		else
		{
			isTop = true;
			y = y - arrowWidth - gapWidth - arrowSpacing * 2;
		}

		// A menu above the message shows the view with id bottom_arrow, and one below shows
		// top_arrow. The offset passed on is x - menuX - edgeMargin*4, e.g. 800 - 670 - 40 = 90.
		int arrowId = isTop ? R.id.bottom_arrow : R.id.top_arrow;
		positionArrow(arrowId, x - menuX - edgeMargin * 4);

		showAtLocation(parent, Gravity.NO_GRAVITY, menuX, y);
	}

	private void positionArrow(int arrowId, int x)
	{
		final View visibleArrow;
		final View hiddenArrow;
		final int skinId;
		if (arrowId == R.id.top_arrow)
		{
			visibleArrow = leftArrow;
			hiddenArrow = rightArrow;
			skinId = R.drawable.yiya_menu_bg;
		}
		else
		{
			visibleArrow = rightArrow;
			hiddenArrow = leftArrow;
			skinId = R.drawable.yiya_menu_bottom_bg;
		}

		// Set skin.
		backgroundView.setBackgroundResource(skinId);

		Resources resources = yiyaManager.context.getResources();
		int rightArrowWidth = resources.getDimensionPixelSize(R.dimen.popup_right_arrow_width);
		// Set margin for arrow.
		visibleArrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams visibleArrowLayoutParam = (ViewGroup.MarginLayoutParams) visibleArrow
				.getLayoutParams();
		// Centres the arrow on x using the right-arrow width, and falls back to edgeMargin*4 when
		// the result is zero or less. With rightArrowWidth 20, x=90 gives 80. x=0, as when menuX =
		// x - edgeMargin*4, gives 40 with edgeMargin 10.
		visibleArrowLayoutParam.leftMargin = x - rightArrowWidth / 2 > 0 ? x - rightArrowWidth / 2 : edgeMargin * 4;
		hiddenArrow.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View v)
	{
		// Dismisses first, so the menu closes whichever item was clicked and even when no message
		// view is set.
		dismiss();
		if (voiceMessageView != null)
		{
			int id = v.getId();
			if (id == R.id.copy_menu_item)
			{

				// ClipData and android.content.ClipboardManager exist from Honeycomb on; older
				// platforms use the text ClipboardManager.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				{
					ClipboardManager clipboard = (ClipboardManager) yiyaManager.context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("label", voiceMessageView.getMessage());
					clipboard.setPrimaryClip(clip);
				}
				else
				{
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) yiyaManager.context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(voiceMessageView.getMessage());
				}
				yiyaManager.getStatisticsManager().recordEvent(74);
			}
			else if (id == R.id.search_menu_item)
			{
				StringBuilder url = new StringBuilder("http://wap.baidu.com/s?word=");
				String msg = voiceMessageView.getMessage();
				try
				{
					// UTF-8 is a required charset, so the catch is not reached in practice. The
					// encoded message is appended as the search word.
					msg = URLEncoder.encode(msg, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				url.append(msg);
				yiyaManager.openLink(url.toString());
				yiyaManager.getStatisticsManager().recordEvent(75);
			}
			else if (id == R.id.secret_menu_item)
			{
				String secretMsg = null;
				String realMsg = null;
				int operType = -1;

				Bundle bundle = new Bundle();
				// State 0 sends the message as the real word with operation type 0. Any other
				// state sends it as the secret word with type -1, and the unused key holds null.
				if (voiceMessageView.getState() == 0)
				{

					realMsg = voiceMessageView.getMessage();
					operType = 0;
				}
				else
				{
					secretMsg = voiceMessageView.getMessage();
				}

				bundle.putString("secret_word_key", secretMsg);
				bundle.putString("real_word_key", realMsg);
				bundle.putInt("oper_type_key", operType);

				YiyaSecretWordFragment yiyaSecretWordFragment = new YiyaSecretWordFragment();
				yiyaSecretWordFragment.setArguments(bundle);
				yiyaManager.showFragmentInHost(yiyaSecretWordFragment, true);

				yiyaManager.getStatisticsManager().recordEvent(76);
			}
		}

	}

	/**
	 * Shows or hides the search and secret items with their dividers; when they are hidden, the copy item gets the
	 * single-item background.
	 * 
	 * @param visibility
	 */
	public final void setButtonsVisibility(int visibility)
	{
		if (visibility != View.VISIBLE)
		{
			Resources resources = copyButton.getResources();
			int padding = resources.getDimensionPixelSize(R.dimen.popup_menu_text_padding);

			copyButton.setBackgroundResource(R.drawable.popup_left_btn_bg);
			// Padding is set again after setBackgroundResource, because a background with its own
			// padding can replace the view's padding.
			copyButton.setPadding(padding, padding, padding, padding);
		}

		searchButton.setVisibility(visibility);
		searchDivider.setVisibility(visibility);
		secretButton.setVisibility(visibility);
		secretDivider.setVisibility(visibility);
	}
}
