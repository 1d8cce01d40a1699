/*
 * Shows the app-lock settings: a master switch, a change-code row and a list of all apps from the
 * data manager, each with its own lock switch. onCreate binds the views and estimates how many
 * list children fit on screen; onResume rebuilds the sorted list and reads the enabled flag from
 * the launcher's click handler. setEncryptEnabled updates that handler and plays a staggered
 * expand or collapse animation over the first visibleRowCount children. One ConfigClickListener is
 * shared by every switch and clickable row.
 */
package com.tencent.launcher.password;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.model.ShortcutInfo2;
import com.tencent.launcher.component.SwitchView;
import com.tencent.launcher.component.HorizontalDivider;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PasswordConfigActivity extends Activity {
    SwitchView encryptSwitch;
    View switchPane;
    View modifyPwdPane;
    LinearLayout appList;
    /**
     * App named by the intent's activity_data extra; it is encrypted once when locking is next
     * enabled, then cleared.
     */
    private ShortcutInfo2 selectedInfo;
    private ConfigClickListener clickListener;

    /**
     * Shared by all instances; while true, dispatchTouchEvent swallows every touch.
     */
    static boolean touchLocked = false;
    /**
     * Number of appList children, rows and dividers counted alike, that the expand and collapse
     * animations cover; set in onCreate.
     */
    static int visibleRowCount;
    private Animation animation;

    /**
     * 切换启用/禁用密码。
     * 
     * @param enabled
     */
    final void setEncryptEnabled(boolean enabled) {
        Launcher.getInstance().getClickHandler().setPasswordEnabled(enabled);

        if (enabled) {
            // 如果有需要加密的项目，加密之
            if (selectedInfo != null) {
                Launcher.getInstance().getClickHandler().encrypt(selectedInfo);
                selectedInfo = null;
            }

            expandList();
        } else {
            collapseList();
        }
    }

    /**
     * 添加App入口项
     */
    private void addAppItem(ShortcutInfo2 item) {
        FolderOrderComparator holder = new FolderOrderComparator();
        View view = this.getLayoutInflater().inflate(
                R.layout.password_app_config_item, null);

        holder.icon = (ImageView) view.findViewById(R.id.app_icon);
        holder.name = (TextView) view.findViewById(R.id.app_name);
        holder.encryptSwitch = (SwitchView) view.findViewById(R.id.has_encrypt);

        // The row's tag holds its view holder.
        view.setTag(holder);

        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.title);
        // Tagging the switch with its app lets the shared click listener tell which app was
        // toggled.
        holder.encryptSwitch.setTag(item);
        holder.encryptSwitch.setListener(clickListener);
        holder.encryptSwitch.setChecked(item.encrypted);

        appList.addView(view);
    }

    /**
     * 绑定界面元素
     */
    private void bindViews() {
        clickListener = new ConfigClickListener(this);

        // 点击整行切换状态控件
        switchPane = this.findViewById(R.id.switchPane);
        switchPane.setOnClickListener(clickListener);

        // 点击"修改密码"行控件
        modifyPwdPane = this.findViewById(R.id.modifyPwdPane);
        modifyPwdPane.setOnClickListener(clickListener);

        // 打开/关闭Switch控件
        encryptSwitch = (SwitchView) this.findViewById(R.id.password_switch);
        encryptSwitch.setListener(clickListener);

        // App应用列表，包裹在LinearLayout中，以便于控制动画
        appList = (LinearLayout) this.findViewById(R.id.app_list_linear);
    }

    /**
     * 刷新App列表
     */
    private void refreshList() {
        // 读取是否启用密码，设置开关状态
        boolean isEnable = Launcher.getInstance().getClickHandler()
                .isPasswordEnabled();
        encryptSwitch.setChecked(isEnable);

        // 填充数据
        List list = Launcher.getDataManager().getAllApps();
        String data = getIntent().getStringExtra("activity_data");
        ShortcutInfo2 item;

        // The extra is parsed as an intent URI; a parse failure or no component match leaves
        // selectedInfo unchanged.
        if (data != null) {
            try {
                Intent intent = Intent.getIntent(data);

                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    item = (ShortcutInfo2) iterator.next();

                    ComponentName cn = intent.getComponent();
                    if (cn != null && cn.equals(item.intent.getComponent())) {
                        selectedInfo = item;
                        break;
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // Rows are rebuilt from scratch on each refresh, in the order given by ItemPlacement.
        Collections.sort(list, new ItemPlacement(this));
        appList.removeAllViews();

        // Every app but the last is followed by a 2-pixel divider, so children alternate app and
        // divider and n apps give 2n - 1 children.
        for (int i = 0; i < list.size() - 1; i++) {
            item = (ShortcutInfo2) list.get(i);

            addAppItem(item);
            appList.addView(new HorizontalDivider(this), -1, 2);
        }

        item = (ShortcutInfo2) list.get(list.size() - 1);
        addAppItem(item);

        // Visibility is set directly here without animation; animations run only through
        // expandList and collapseList.
        if (isEnable) {
            appList.setVisibility(View.VISIBLE);
        } else {
            appList.setVisibility(View.GONE);
        }
    }

    /**
     * 收缩密码"选择Apps进行加密"列表
     */
    private void collapseList() {
        if (appList != null) {
            int delay = 0;

            // Collapsing runs from the last covered child up to the first, each starting 30 ms
            // after the one below it.
            for (int i = visibleRowCount - 1; i >= 0; i--) {
                View view = appList.getChildAt(i);
                animateItem(2, view, delay);

                // 下个item滞后30ms执行，产生动感
                delay += 30;
            }
        }
    }

    /**
     * 展开密码"选择Apps进行加密"列表
     */
    private void expandList() {
        if (appList != null) {
            // Rows animate in only when the list was hidden; an already visible list is just kept
            // visible.
            if (appList.getVisibility() != View.VISIBLE) {
                int delay = 0;

                for (int i = 0; i < visibleRowCount; i++) {
                    View view = appList.getChildAt(i);
                    animateItem(1, view, delay);

                    // 下个item滞后30ms执行，产生动感
                    delay += 30;
                }
            }

            appList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item展开/收缩动画
     * 
     * @param type
     *            1：展开；2：收缩
     * @param view
     * @param delay
     */
    private void animateItem(int type, View view, int delay) {
        // getChildAt returns null past the last child, so a visibleRowCount larger than the list
        // skips the extra positions.
        if (appList == null || view == null) return;

        animation = null;

        if (1 == type) {
            animation = AnimationUtils.loadAnimation(this,
                    R.anim.app_list_expend_anim);

            // 首尾项设置动画监听
            if (view == appList.getChildAt(0) || view == appList.getChildAt(visibleRowCount - 1)) {
                animation.setAnimationListener(new ListAnimationListener(this, 1, view));
            }
        } else {
            animation = AnimationUtils.loadAnimation(this,
                    R.anim.app_list_collapse_anim);

            // 首尾项设置动画监听
            if (view == appList.getChildAt(0) || view == appList.getChildAt(visibleRowCount - 1)) {
                animation.setAnimationListener(new ListAnimationListener(this, 2, view));
            }
        }

        // fillAfter keeps each row at its final frame, and the start offset produces the stagger.
        animation.setFillAfter(true);
        animation.setStartOffset(delay);
        view.startAnimation(animation);
    }

    /**
     * 锁定时屏蔽触屏事件
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchLocked ? true : super.dispatchTouchEvent(ev);
    }

    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.password_config);

        bindViews();

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Example: height 800 px at density 1.5 gives 800 / 90.5 ≈ 8.84 rows, minus 3 is 5.84,
        // doubled 11.68, truncated to 11, plus 1, so 12 children are animated.
        int height = this.getWindowManager().getDefaultDisplay().getHeight();

        // 按每行60dp估算需要做动画的子视图数（含分隔线）
        visibleRowCount = (int) ((height / (60 * metrics.density + 0.5f) - 3) * 2) + 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume re-reads the enabled flag, the app list and the intent extra.
        refreshList();
    }
}
