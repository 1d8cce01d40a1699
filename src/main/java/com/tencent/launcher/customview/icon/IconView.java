/*
 * Desktop icon layout that shows either an image with a title or a widget view, chosen by
 * displayMode, plus an action button whose look follows buttonMode. updateState derives buttonMode
 * from edit mode, the open folder, the tag's type, package state and unreadCount, and updateButton
 * renders it. Touch handling tracks the pressed state, starts a long-press timer and clicks on
 * release unless a long press fired; onClick routes action-button taps to the Launcher. setTag
 * binds shortcuts to a drag helper and queues message 100 on messageHandler; postMessage queues
 * message 200 carrying an id.
 */
package com.tencent.launcher.customview.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.customview.Folder;
import com.tencent.launcher.model.FolderContainer;
import com.tencent.launcher.model.FolderInfo;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.model.LaunchableInfo;
import com.tencent.launcher.model.ShortcutInfo2;
import com.tencent.launcher.processmanager.ProcessManagerWidget;
import com.tencent.launcher.theme.ThemeHelper;
import com.tencent.launcher.util.BitmapUtils;
import com.tencent.launcher.util.Dimens;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.widget.weather.WeatherWidget;

/**
 * 桌面图标
 */
public class IconView extends RelativeLayout implements View.OnClickListener, FolderDialog
{
	// 1: image, 2: widget
	protected int           displayMode  = 1;
	// 0: none, 1: stop, 2: delete, 3: unread count, 4: delete widget
	protected int           buttonMode;
	/**
	 * In image mode onMeasure casts its layout params to RelativeLayout.LayoutParams and moves its
	 * margins.
	 */
	protected TextView      actionButton;
	protected TextView      titleView;
	protected ImageView     iconImage;
	protected View          widgetView;

	/**
	 * Shared by getTouchRect and onInterceptTouchEvent, so the returned Rect is overwritten by
	 * later calls.
	 */
	private Rect            hitRect      = new Rect();

	// number shown on the badge button
	int                     unreadCount;

	/**
	 * Created on the first long-press check and reused after reset on every later one.
	 */
	private LongPressRunnable longPressRunnable;
	/**
	 * Cleared when a check starts; when true, ACTION_UP and ACTION_CANCEL skip cancelling the
	 * runnable and no click is performed.
	 */
	boolean                 longPressTriggered;

	IconDragHelper          dragHelper   = null;

	/**
	 * Receives message 100 from postRefresh and message 200 from sendMessage.
	 */
	private Handler         messageHandler = new IconHandler(this);

	public IconView(Context context)
	{
		super(context);
	}

	public IconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public IconView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void startLongPressCheck()
	{
		longPressTriggered = false;
		if (longPressRunnable == null)
		{
			longPressRunnable = new LongPressRunnable(this);
		}
		longPressRunnable.reset();
		// With a system timeout of 500 ms, the delay is 250 ms in edit mode and 1000 ms otherwise.
		long longPressTimeout = (Launcher.getInstance().isEditMode()) ? (long) (ViewConfiguration.getLongPressTimeout() / 2)
				: (long) (ViewConfiguration.getLongPressTimeout() * 2);
		postDelayed(longPressRunnable, longPressTimeout);
	}

	public static boolean isInFolder(Folder dlg, IconView icon)
	{
		// True only when the dialog's info is a FolderInfo whose contents contain this icon's tag;
		// a null dialog gives false.
		if (dlg != null)
		{
			FolderContainer fc = dlg.getInfo();
			if (fc instanceof FolderInfo)
			{
				FolderInfo fi = (FolderInfo) fc;
				return fi.contents.indexOf(icon.getTag()) != -1;
			}
		}
		return false;
	}

	private void updateButton()
	{
		if (actionButton != null)
		{
			switch (buttonMode)
			{
			case 1:
				actionButton.setText(null);
				actionButton.setBackgroundResource(R.drawable.btn_stop);
				break;
			case 2:
				actionButton.setText(null);
				actionButton.setBackgroundResource(R.drawable.btn_del);
				break;
			case 3:
			{
				// Counts above 99 show "N", e.g. 150 shows "N" and 42 shows "42".
				if (unreadCount > 99)
				{
					actionButton.setText("N");
				}
				else
				{
					actionButton.setText(String.valueOf(unreadCount));
				}
				actionButton.setBackgroundResource(R.drawable.numbg);
			}
				break;
			case 4:
				actionButton.setText(null);
				actionButton.setBackgroundResource(R.drawable.btn_del_widget);
				break;
			default:
				actionButton.setText(null);
				actionButton.setBackgroundDrawable(null);
			}
			// Redraws after the button's text or background changed.
			invalidate();

		}
	}

	@Override
	public void postMessage(int message)
	{
		sendMessage(message);
	}

	public void setIconDrawable(Drawable drawable)
	{
		if (iconImage != null)
		{
			iconImage.setImageDrawable(drawable);
		}
	}

	/**
	 * Type 10000 unregisters the widget's hostView, type 10001 this view's widgetView; other types
	 * are left alone.
	 */
	public void handleWidgetInfo(LaunchableInfo widget)
	{
		switch (widget.widgetType)
		{
		case 10000:
		{
			((WeatherWidget) widget.hostView).unregister();
		}
			break;
		case 10001:
		{
			((ProcessManagerWidget) widgetView).unregister();
		}
			break;
		}
	}

	/**
	 * Set the title of this shortcut
	 */
	public void setTitle(CharSequence title)
	{
		// Null titles and a GONE title view are ignored, and the title is not kept for later.
		if (titleView != null && title != null)
		{
			if (titleView.getVisibility() != View.GONE)
			{
				titleView.setText(title);
			}
		}
	}

	public Bitmap getIconBitmap()
	{
		Bitmap bitmap;
		// Widget mode snapshots widgetView, every other mode snapshots iconImage.
		if (displayMode == 2)
		{
			bitmap = BitmapUtils.createBitmap(widgetView);
		}
		else
		{
			bitmap = BitmapUtils.createBitmap(iconImage);
		}
		return bitmap;
	}

	protected void sendMessage(int id)
	{
		// The id travels boxed in obj of a message with what 200.
		Message msg = messageHandler.obtainMessage(200);
		msg.obj = id;
		msg.sendToTarget();
	}

	public void setIconBackground(Drawable drawable)
	{
		if (iconImage != null)
		{
			// Requires the tag to be a ShortcutInfo2; the cast fails for other tags.
			ShortcutInfo2 info = (ShortcutInfo2) getTag();

			StateListDrawable bd = new StateListDrawable();

			Drawable df = Launcher.getInstance().getResources().getDrawable(R.drawable.iconbg_focus);
			Drawable dp = Launcher.getInstance().getResources().getDrawable(R.drawable.iconbg_press);

			// StateListDrawable uses the first matching state, so pressed and focused come before
			// the not-pressed entry; custom icons get no not-pressed background.
			bd.addState(new int[]
			{
				android.R.attr.state_pressed
			}, dp);
			bd.addState(new int[]
			{
				android.R.attr.state_focused
			}, df);

			if (!info.customIcon)
			{
				if (drawable != null)
				{
					bd.addState(new int[]
					{
						-android.R.attr.state_pressed
					}, drawable);
				}
				else
				{
					bd.addState(new int[]
					{
						-android.R.attr.state_pressed
					}, Launcher.getInstance().getResources().getDrawable(R.drawable.iconbg));
				}

			}
			iconImage.setBackgroundDrawable(null);
			iconImage.setBackgroundDrawable(bd);
		}
	}

	/**
	 * 拖拽系统所需用到的方法
	 */
	public Rect getTouchRect()
	{
		// Same top-left computation as FolderIcon.getTouchRect, applied to widgetView in widget
		// mode and to iconImage otherwise.
		Rect out = hitRect;
		if (displayMode == 2)
		{
			out.set(widgetView.getScrollX(), widgetView.getScrollY(), 0, 0);
			offsetDescendantRectToMyCoords(widgetView, out);
		}
		else
		{
			out.set(iconImage.getScrollX(), iconImage.getScrollY(), 0, 0);
			offsetDescendantRectToMyCoords(iconImage, out);
		}
		return out;
	}

	protected void bindItemInfo(ShortcutInfo2 item)
	{
		// The drag helper is created on the first item that IconDragHelper.accepts and reused
		// after that.
		if (item != null && IconDragHelper.accepts(item))
		{
			if (dragHelper == null)
			{
				dragHelper = new IconDragHelper(getContext(), this);
			}
			dragHelper.bind(item);
		}
	}

	@Override
	public void clearAnimation()
	{
		// A set but not yet started animation is asked for one transformation at the current time
		// before it is cleared.
		Animation a = getAnimation();
		if (a != null && !a.hasStarted())
		{
			Transformation t = new Transformation();
			a.getTransformation(System.currentTimeMillis(), t);
		}
		super.clearAnimation();
	}

	public void refreshIcon()
	{
		Object obj = getTag();
		if (obj instanceof ShortcutInfo2)
		{
			ShortcutInfo2 si = (ShortcutInfo2) obj;
			// Only custom icons are redrawn from si.icon; the themed background is reapplied for
			// every shortcut.
			if (si.customIcon)
			{
				setIconDrawable(si.icon);
			}
			setIconBackground(ThemeHelper.getIconBackground(2));
		}
	}

	public void unbindItemInfo(ShortcutInfo2 item)
	{
		// Does nothing when no item was ever bound.
		if (dragHelper != null)
		{
			dragHelper.unbind(item);
		}
	}

	public void updateState()
	{
		// Starts from no button; each branch may raise it, so a case matching nothing leaves the
		// button hidden.
		buttonMode = 0;
		Launcher l = Launcher.getInstance();
		// Edit mode, or an open folder containing this icon, gives the edit buttons; otherwise
		// only the unread badge can appear.
		if (l != null && (l.isEditMode() || l.isFolderOpen() && isInFolder(l.getWorkspace().getOpenFolder(), IconView.this)))
		{
			Object tag = getTag();
			if (tag instanceof ShortcutInfo2)
			{
				ShortcutInfo2 si = (ShortcutInfo2) tag;
				PackageManager pm = l.getPackageManager();
				ComponentName cn = si.intent.getComponent();
				ApplicationInfo info = null;
				if (cn != null)
				{
					try
					{
						// For a package that isn't installed this throws NameNotFoundException,
						// which is swallowed so info stays null and no button is shown.
						info = pm.getApplicationInfo(cn.getPackageName(), 0);
					}
					catch (Exception e)
					{
					}
				}
				if (info != null)
				{
					// A blocked app gets stop, an unblocked non-system app gets delete, and an
					// unblocked system app gets none.
					if (l.isActivityBlocked(cn))
					{
						buttonMode = 1;
					}
					else if (!si.systemApp)
					{
						buttonMode = 2;
					}
				}
			}
			else if (tag instanceof FolderInfo)
			{
				FolderInfo fc = (FolderInfo) tag;
				// Only an empty folder can be deleted from its icon.
				if (fc.contents.size() <= 0)
				{
					buttonMode = 2;
				}
			}
			else if (tag instanceof LaunchableInfo)
			{
				buttonMode = 4;
			}
		}
		else
		{
			// E.g. outside edit mode with unreadCount 5, the badge shows "5".
			if (unreadCount > 0)
			{
				buttonMode = 3;
			}
		}
		updateButton();
	}

	protected void postRefresh()
	{
		Message msg = messageHandler.obtainMessage(100);
		messageHandler.sendMessage(msg);
	}

	public int getDisplayMode()
	{
		return displayMode;
	}

	@Override
	public void onClick(View v)
	{
		if (v == actionButton)
		{
			// Stop restarts the app and recomputes the button; delete and widget delete remove the
			// item; the badge and no-button modes do nothing.
			switch (buttonMode)
			{
			case 1:
			{
				Launcher.getInstance().restartApp(this);
				updateState();
			}
				break;
			case 2:
			case 4:
			{
				Launcher.getInstance().deleteItem(this);
			}
				break;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		Logger.d("IconView", "onInterceptTouchEvent " + event);
		Object obj = getTag();
		// Press tracking is repeated here only for item type 5, so long press and click still work
		// when a child would consume the touch.
		if (obj instanceof ItemInfo && ((ItemInfo) obj).itemType == 5)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				refreshDrawableState();

				startLongPressCheck();
				break;

			case MotionEvent.ACTION_CANCEL:
				refreshDrawableState();
				if (!longPressTriggered)
				{
					if (longPressRunnable != null)
					{
						removeCallbacks(longPressRunnable);
					}
				}
				break;

			// Check to see if we have left the button
			case MotionEvent.ACTION_MOVE:
				if (!(displayMode == 2))
				{
					int x = (int) event.getX();
					int y = (int) event.getY();
					int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
					// E.g. a 100 by 100 view with slop 8 counts x from -8 to 107 as inside.
					boolean isWithinSquare = x >= -slop && x < getWidth() + slop && y >= -slop && y < getHeight() + slop;

					if (!isWithinSquare && longPressRunnable != null)
					{
						Logger.d("LongClick", "postCheckForLongClick onInterceptTouchEvent" + longPressRunnable);
						removeCallbacks(longPressRunnable);
						refreshDrawableState();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				boolean focusTaken = false;
				if (isFocusable() && isFocusableInTouchMode() && !isFocused())
				{
					focusTaken = requestFocus();
				}

				if (!longPressTriggered)
				{
					if (longPressRunnable != null)
					{
						Logger.d("LongClick", "postCheckForLongClick onInterceptTouchEvent" + longPressRunnable);
						removeCallbacks(longPressRunnable);
					}
					// No click in edit mode or when this tap only moved focus.
					if (!focusTaken && !Launcher.getInstance().isEditMode())
					{
						performClick();
					}
				}
				break;
			}
		}

		// In widget edit mode, touches on the action button pass through so it can be clicked,
		// while touches on the widget are intercepted so this view gets them instead of the
		// widget.
		if (displayMode == 2 && Launcher.getInstance().isEditMode())
		{
			if (widgetView != null)
			{
				Rect frame = hitRect;
				if (actionButton != null)
				{
					actionButton.getHitRect(frame);
					if (frame.contains((int) event.getX(), (int) event.getY()))
					{
						return false;
					}
				}
				widgetView.getHitRect(frame);
				if (frame.contains((int) event.getX(), (int) event.getY()))
				{
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Logger.d("S", "onMeasure ------------------" + getTag());

		if (displayMode == 1)
		{
			ImageView iv = (ImageView) IconView.this.findViewById(R.id.icon_view_id);
			// Padding is half the room left around the image, using its size from the previous
			// measure: width 100 and image 80 give 10, and if that is below Dimens.buttonOffset
			// the button moves 10 px outward.
			int paddingh = (int) (0.5 * (MeasureSpec.getSize(widthMeasureSpec) - iv.getMeasuredWidth()));
			int paddingv = (int) (0.5 * (MeasureSpec.getSize(heightMeasureSpec) - iv.getMeasuredHeight()));

			if (paddingh < 0)
			{
				paddingh = 0;
			}
			if (paddingv < 0)
			{
				paddingv = 0;
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();

			if (paddingv < Dimens.buttonOffset)
			{
				lp.topMargin = -paddingv;
			}

			if (paddingh < Dimens.buttonOffset)
			{
				lp.rightMargin = -paddingh;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Logger.d("S", "onMeasure ------------------");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Logger.d("IconView", "onTouchEvent " + event);

		// Always returns true, so this view keeps every event of the gesture.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (!isPressed())
			{
				setPressed(true);
				refreshDrawableState();

				startLongPressCheck();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (isPressed())
			{
				if (longPressRunnable != null)
				{
					removeCallbacks(longPressRunnable);
				}

				setPressed(false);
				refreshDrawableState();
			}

			break;

		// Check to see if we have left the button
		case MotionEvent.ACTION_MOVE:
			if (!(displayMode == 2))
			{
				int x = (int) event.getX();
				int y = (int) event.getY();
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				boolean isWithinSquare = x >= -slop && x < getWidth() + slop && y >= -slop && y < getHeight() + slop;

				if (!isWithinSquare)
				{
					if (isPressed())
					{
						if (longPressRunnable != null)
						{
							removeCallbacks(longPressRunnable);
						}
						setPressed(false);
						refreshDrawableState();
					}
				}
				else
				{
					if (!isPressed())
					{
						setPressed(true);
						refreshDrawableState();
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Clicks only if the press survived the moves, no long press fired, and the tap did
			// not just take focus.
			if (isPressed())
			{
				boolean focusTaken1 = false;
				if (isFocusable() && isFocusableInTouchMode() && !isFocused())
				{
					focusTaken1 = requestFocus();
				}

				if (!longPressTriggered)
				{
					if (longPressRunnable != null)
					{
						Logger.d("LongClick", "postCheckForLongClick onTouchEvent" + longPressRunnable);
						removeCallbacks(longPressRunnable);
					}

					if (!focusTaken1)
					{
						performClick();
					}
				}

				setPressed(false);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean performLongClick()
	{
		Logger.d("LongClick", "performLongClick");
		return super.performLongClick();
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener l)
	{
		// In widget mode the listener is also put on widgetView so long presses on the widget
		// reach it.
		if (displayMode == 2)
		{
			widgetView.setOnLongClickListener(l);
		}
		super.setOnLongClickListener(l);
	}

	@Override
	public void setTag(Object tag)
	{
		super.setTag(tag);
		if (tag instanceof ShortcutInfo2)
		{
			ShortcutInfo2 si = (ShortcutInfo2) tag;
			// Only shortcut tags are bound and refreshed here; FolderIcon handles FolderInfo tags
			// in its override.
			bindItemInfo(si);
			postRefresh();
		}
	}

	@Override
	public String toString()
	{
		if (getTag() != null)
		{
			return " view " + getTag();
		}
		return super.toString();
	}

}
