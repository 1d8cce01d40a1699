/*
 * FrameLayout that hosts a plugin view built by a PluginProxy engine. The constructor reads the
 * stored package entries and takes the last one, or a built-in default when there is none, and
 * clears inactive on both paths. startEngine then creates the engine from that entry and adds the
 * engine's view as a child once. The callback, control and gesture adapters read the
 * package-private engine, contentView and inactive fields directly, and an optional Scrollable is
 * set inactive when no content can be shown.
 */
package com.tencent.tms.launcher.spread;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.tms.launcher.properties.AssertConfManager;
import com.tencent.tms.launcher.properties.PackageInfo2;
import com.tencent.tms.bridge.EngineCallback;
import com.tencent.tms.bridge.PluginProxy;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.tms.util.ResourceUtils;

import java.util.List;

public class SpreadMainView extends FrameLayout
{

        public SpreadMainView(Context context)
        {
            this(context, null);
        }

        public SpreadMainView(Context context, AttributeSet attributeset)
        {
            this(context, attributeset, 0);
        }

        public SpreadMainView(Context context, AttributeSet attributeset, int i)
        {
            super(context, attributeset, i);
            packageInfo = null;
            // The view starts inactive so that nothing acts before loadConfig has chosen an entry.
            inactive = true;
            engineCallback = new SpreadCallbackAdapter(this);
            setId(ResourceUtils.getViewId(context, "spread_main_view"));
            extras = new Bundle();
            // Running in the constructor means that creating the view reads the package database.
            loadConfig();
        }

        private void loadConfig()
        {
            confManager = AssertConfManager.getInstance(getContext());
            packageList = AssertConfManager.getPackages(-1);
            // The last stored entry wins; with entries A and B it uses B. An empty or null list
            // falls through to the default below.
            packageInfo = packageList != null && packageList.size() != 0 ? (PackageInfo2)packageList.get(packageList.size() - 1) : null;
            if(packageInfo != null)
            {
                inactive = false;
            } else
            {
                // Nothing configured: fall back to the built-in module.
                packageInfo = new PackageInfo2();
                packageInfo.setPackageName(PackageNameConfig.getPackageName());
                packageInfo.setModuleName("com.tencent.qlauncher.model.YiyaModule");
                // Type 0 is what getPackageType, and through it the engine callback, reports for
                // this default.
                packageInfo.setType(0);
                packageInfo.setCellX(1);
                packageInfo.setCellY(1);
                packageInfo.setScreen(-1);
                inactive = false;
            }
        }

        public final void startEngine(Activity activity, android.os.Handler.Callback callback)
        {
            if(inactive)
            {
                return;
            } else
            {
                // The callback is stored before the engine is built, so any message the engine
                // sends while being created already finds it.
                messageCallback = callback;
                // Each call builds a new engine and replaces the old reference, but once
                // contentAdded is set the content view is not rebuilt for the new engine.
                engine = new PluginProxy(activity, packageInfo.getPackageName(), packageInfo.getModuleName(), engineCallback);
                updateVisibility();
                return;
            }
        }

        protected void onDetachedFromWindow()
        {
            // The plugin view leaves this layout, and contentView drops its reference.
            contentAdded = false;
            // Clearing contentAdded together with contentView lets a later startEngine build a
            // fresh view from the engine.
            removeContentView(contentView);
            contentView = null;
            super.onDetachedFromWindow();
        }


        private void updateVisibility()
        {
            if(inactive)
            {
                if(scrollable != null)
                    scrollable.setActive(false);
                return;
            } else
            {
                showContent();
                return;
            }
        }

        private void showContent()
        {
            // This guard stops a second child view being added when startEngine runs again.
            if(contentAdded)
                return;
            else
            {
                createContentView();
                contentAdded = true;
                return;
            }
        }

        private void removeContentView(View view)
        {
            if(view != null)
                removeView(view);
        }

        private void createContentView()
        {
            if(contentView == null)
            {
                contentView = engine.createView(extras);
                // When the engine returns no view, the Scrollable is set inactive; showContent
                // still sets contentAdded, so no retry happens until the view is detached.
                if(contentView != null)
                    addView(contentView);
                else
                if(scrollable != null)
                    scrollable.setActive(false);
            }
        }

        final int getPackageType()
        {
            PackageInfo2 localPackageInfo2 = packageInfo;
            // Returns -1 only when no entry is held; after loadConfig there always is one, so the
            // stored or default type is returned.
            int i = -1;
            if (localPackageInfo2 != null)
                i = packageInfo.getType();
            return i;
        }

        public final GestureListener getGestureListener()
        {
            if(gestureListener == null)
                gestureListener = new SpreadGestureAdapter(this);
            return gestureListener;
        }


        public final SpreadControl getSpreadControl()
        {
            if(spreadControl == null)
                spreadControl = new SpreadControlAdapter(this);
            return spreadControl;
        }

        public final void setScrollable(Scrollable scrollable)
        {
            // May be null; the null checks in updateVisibility and createContentView allow a view
            // without a scroll container.
            this.scrollable = scrollable;
        }

        private final Bundle extras;
        /**
         * Set from the engine's createView and cleared on detach; both adapters use its visibility
         * to decide whether the engine may receive calls.
         */
        View contentView;
        PluginProxy engine;
        android.os.Handler.Callback messageCallback;

        private List packageList;

        private com.tencent.tms.launcher.properties.AssertConfManager confManager;
        private com.tencent.tms.launcher.properties.PackageInfo2 packageInfo;
        boolean inactive;
        private SpreadControl spreadControl;
        private GestureListener gestureListener;
        private Scrollable scrollable;
        /**
         * True once createContentView has run for the current attachment, even if it produced no
         * view.
         */
        private boolean contentAdded;
        EngineCallback engineCallback;

}
