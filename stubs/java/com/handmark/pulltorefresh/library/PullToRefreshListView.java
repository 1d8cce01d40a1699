// Stand-in for the pull-to-refresh library's list (its names as the app's code calls them): a list
// with a loading header above it and a loading footer below it. A finger that pulls down while the
// list shows its first row drags the list down (half the finger's travel); released past the
// header's height it starts a refresh and the listener hears of it, before that it springs back.
//   a_4()  the list,  a(ListAdapter)  sets its adapter,  a_3()/d_5()  header/footer texts,
//   c_5()  the header view,  a()  the mode of the refresh under way,
//   a(boolean)  refreshing starts,  b_5()  pulled back to rest,  c_3()  refresh done (reset),
//   f_4()  the list failed to load: h() shows it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends LinearLayout {

    /** Hears a refresh that a pull started, and how far the list is pulled. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshListView view);

        /** The list is pulled down by distance pixels; 0 once it is back. */
        void onPull(float distance);

        /** The finger let go after pulling the list down by distance pixels; true keeps it from refreshing. */
        boolean onRelease(float distance);
    }

    private final q mode;
    private final ListView list;
    private final LinearLayout header;
    private final LinearLayout footer;
    private final LoadingLabels headerLabels;
    private final LoadingLabels footerLabels;
    private final int touchSlop;
    private OnRefreshListener listener;
    private q currentMode = q.PULL_FROM_START;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private float pull;

    public PullToRefreshListView(Context context) {
        this(context, q.PULL_FROM_START);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = q.PULL_FROM_START;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = loadingLayout(context);
        footer = loadingLayout(context);
        headerLabels = labels(header);
        footerLabels = labels(footer);
        list = new ListView(context);
        build();
    }

    public PullToRefreshListView(Context context, q mode) {
        this(context, mode, p.ROTATE);
    }

    public PullToRefreshListView(Context context, q mode, p style) {
        super(context);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = loadingLayout(context);
        footer = loadingLayout(context);
        headerLabels = labels(header);
        footerLabels = labels(footer);
        list = new ListView(context);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout loadingLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ImageView(context));
        layout.addView(new TextView(context));
        return layout;
    }

    private static LoadingLabels labels(LinearLayout layout) {
        return new LoadingLabels((ImageView) layout.getChildAt(0), (TextView) layout.getChildAt(1));
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public final LoadingLabels a_3() {
        return headerLabels;
    }

    public final LoadingLabels d_5() {
        return footerLabels;
    }

    public final View a_4() {
        return list;
    }

    public final View c_5() {
        return header;
    }

    public final q a() {
        return currentMode;
    }

    public void a(ListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would, without the finger. */
    public final void setRefreshing() {
        if (!refreshing) {
            currentMode = q.PULL_FROM_START;
            a(true);
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    /** The refresh that is under way has ended. */
    public final void onRefreshComplete() {
        c_3();
    }

    /** The list failed to load. */
    public void f_4() {
        h();
    }

    protected void a(boolean pullToRefresh) {
        refreshing = true;
        header.setVisibility(VISIBLE);
        headerLabels.show(headerLabels.refreshingLabel);
    }

    protected void b_5() {
        header.setVisibility(GONE);
        headerLabels.show(headerLabels.pullLabel);
    }

    protected void c_3() {
        refreshing = false;
        header.setVisibility(GONE);
        list.setTranslationY(0);
    }

    protected void h() {
    }

    private boolean atTop() {
        return !list.canScrollVertically(-1);
    }

    private boolean pullable() {
        return (mode == q.PULL_FROM_START || mode == q.BOTH) && !refreshing && list.isEnabled() && atTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && pullable()) {
                    pulling = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return pullable();
            case MotionEvent.ACTION_MOVE:
                pulling = true;
                pull = Math.max(0, (ev.getY() - downY) / 2);
                list.setTranslationY(pull);
                header.setVisibility(VISIBLE);
                headerLabels.show(pull > header.getHeight() ? headerLabels.releaseLabel : headerLabels.pullLabel);
                if (listener != null) {
                    listener.onPull(pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    float released = pull;
                    pull = 0;
                    list.setTranslationY(0);
                    boolean taken = listener != null && listener.onRelease(released);
                    if (!taken && ev.getActionMasked() == MotionEvent.ACTION_UP && released > Math.max(header.getHeight(), touchSlop)) {
                        setRefreshing();
                    } else {
                        b_5();
                    }
                    if (listener != null) {
                        listener.onPull(0);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
