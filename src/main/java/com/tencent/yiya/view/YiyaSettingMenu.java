/*
 * A four-button popup menu that finds its buttons after inflation and handles their clicks, hiding
 * itself at the start of every click. Clear sends a session request when online and clears the
 * views. Share captures the screen and posts it to EventBus with this menu as listener, and
 * onEvent handles a numbered chain: code 2 saves the bitmap and reposts 4 (share the file) or 1
 * (toast), then always 3 (drop the drawing cache). dismissIfOutside hides the menu for touches
 * outside both the menu and its trigger button. setManager must be called before any click or
 * event, because every handler goes through yiyaManager.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaViewHelper;
import com.tencent.yiya.utils.YiyaFileUtil;

import java.io.File;

/**
 * 说明：yiya菜单
 */

public final class YiyaSettingMenu extends LinearLayout implements View.OnClickListener, DownloadEventListener
{
    private View firstButton;
    private View secondButton;
    private View thirdButton;
    private View fourthButton;
    private YiyaManager yiyaManager;

    /**
     * Reused on each dismissIfOutside call to hold the menu bounds in window coordinates, together
     * with location.
     */
    private final RectF menuRect = new RectF();
    private final int[] location = new int[2];
    /**
     * Pixel amount by which the menu's hit area is moved up.
     */
    private int offsetY;

    public YiyaSettingMenu(Context context)
    {
        super(context);
    }

    public YiyaSettingMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setManager(YiyaManager animator)
    {
        yiyaManager = animator;
    }

    @Override
    protected final void onFinishInflate()
    {
        super.onFinishInflate();

        firstButton = findViewById(IdRes.menu_clear);
        secondButton = findViewById(IdRes.menu_share);
        thirdButton = findViewById(IdRes.menu_help);
        fourthButton = findViewById(IdRes.menu_settings);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
        offsetY = getResources().getDimensionPixelSize(DimenRes.menu_offset_y);
    }

    @Override
    public final void onClick(View v)
    {
        YiyaViewHelper viewHelper = yiyaManager.getBubbleManager();
        StatisticsReporter statsReporter = yiyaManager.getStatisticsManager();
        // 隐藏菜单面板
        yiyaManager.getMainView().hideSettingMenu();

        int id = v.getId();

        if (id == IdRes.menu_clear) {
            // The clear request is sent only when connected. Local views are cleared and the event
            // is recorded either way.
            if (NetworkTypeUtil.isNetworkConnected(yiyaManager.context)) {
                yiyaManager.sendRequest(2,
                        YiyaRequestFactory.buildSilentDefault(yiyaManager.getCurrentSession()));
            }
            viewHelper.clearViews();
            statsReporter.recordEvent(26);
        } else if (id == IdRes.menu_share) {
            // 分享截图
            if (YiyaFileUtil.isSdCardMounted()) {
                // The captured bitmap travels as event 2, posted with SINGLE mode, and is saved in
                // onEvent. The statistic below is recorded whether or not the card is mounted.
                EventBus.post(this, ExecutionMode.SINGLE, new Object[]{2, viewHelper.captureScreenBitmap()});
                viewHelper.showMask();
            } else {
                Toast.makeText(yiyaManager.context, StringRes.menu_share_no_sdcard, Toast.LENGTH_LONG).show();
            }
            statsReporter.recordEvent(25);
        } else if (id == IdRes.menu_help) {
            viewHelper.scrollToView(viewHelper.createHelpView(), 1);
            statsReporter.recordEvent(27);
        } else if (id == IdRes.menu_settings) {
            // Uses the manager constructor so the fragment gets its paddings.
            yiyaManager.showFragmentInHost(new YiyaSettingFragment(yiyaManager), true);
        }
    }

    @Override
    public final void onEvent(Object[] result)
    {
        // result[0] is a boxed Integer code. Unknown codes fall through to nothing.
        switch ((Integer) result[0]) {
            case 1:
                // Case 1 carries a string resource id, not the text itself.
                Toast.makeText(yiyaManager.context, ((Integer) result[1]), Toast.LENGTH_SHORT)
                        .show();
                return;
            case 2:
                Bitmap bitmap = (Bitmap) result[1];
                // A null capture reports failure through event 1. If no image file can be created,
                // nothing is saved or shared and no message is posted.
                if (bitmap != null) {
                    File imgFile = YiyaFileUtil.createImageFile();
                    if (imgFile != null) {
                        YiyaFileUtil.saveBitmap(bitmap, imgFile);
                        String filePath = imgFile.getAbsolutePath();
                        // Sharing and toasts are reposted with MAIN mode instead of being run
                        // inside case 2.
                        EventBus.post(this, ExecutionMode.MAIN, new Object[]{4, filePath});
                        NetworkStatus.scanFile(AppContextHolder.getInstance().getContext(),
                                filePath);
                    }
                } else {
                    EventBus.post(this, ExecutionMode.MAIN, new Object[]{1, StringRes.menu_share_failed});
                }
                // Posted on every path through case 2, so the drawing cache is released whether or
                // not saving succeeded.
                EventBus.post(this, ExecutionMode.MAIN, new Object[]{3});
                return;
            case 3:
                yiyaManager.getMainView().destroyDrawingCache();
                return;
            case 4:
                yiyaManager.getBubbleManager().shareImage((String) result[1]);
                return;
            default:
                break;
        }
    }

    public final void dismissIfOutside(final float x, final float y, final View
            triggerButton)
    {
        // A hidden menu ignores touches.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        getLocationInWindow(location);
        // Shifting by offsetY moves the hit area up. For example, a menu at window (100, 400)
        // sized 200x300 with offsetY 20 gets bounds (100, 380) to (300, 680). A touch at (150,
        // 390) keeps the menu open, while (150, 690) hides it unless that point is on the button.
        location[1] -= offsetY;
        menuRect.set(location[0], location[1], location[0] + getWidth(),
                location[1] + getHeight());

        RectF buttonRect = new RectF();
        int[] buttonLocation = new int[2];
        triggerButton.getLocationInWindow(buttonLocation);
        buttonRect.set(buttonLocation[0], buttonLocation[1],
                buttonLocation[0] + triggerButton.getWidth(),
                buttonLocation[1] + triggerButton.getHeight());

        // Touches on the trigger button are left for its own handler. x and y must be window
        // coordinates to match these rectangles.
        if (!menuRect.contains(x, y) && !buttonRect.contains(x, y)) {
            yiyaManager.getMainView().hideSettingMenu();
        }
    }
}
