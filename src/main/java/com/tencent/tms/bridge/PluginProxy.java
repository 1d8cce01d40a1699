/*
 * Wraps one plugin object, created lazily by reflection, and forwards lifecycle, visibility,
 * input, intent and dialog events to it. getPlugin builds the object on first need, so any public
 * call, not only createView, can create it, and creation is retried while it stays null. In host
 * mode, where the callback reports mode 1, the class is loaded through a context made for
 * packageName; otherwise it is loaded through the activity itself. Each forwarding call does
 * nothing, or returns false, when no plugin exists, and it prints and swallows any exception.
 * createView sets the contexts, starts the application, runs onCreate and onCreateView, and binds
 * the callback only when a View comes back.
 */
package com.tencent.tms.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tms.plugin.Plugin;

public final class PluginProxy {
    /**
     * Read twice: isHostMode calls its getMode, and bindCallback hands it to the plugin through
     * setAppCallBack, so it must be usable as a Handler.Callback.
     */
    private final EngineCallback contextHolder;
    private final String className;
    /**
     * Changes only after onVisibleViewShow or onVisibleViewHide returns without throwing, so a
     * failed call leaves the previous state.
     */
    private boolean visible = false;
    private final String packageName;

    private Activity activity;
    /**
     * Holds whatever onCreateView returned; createView hands it out only when it is a View.
     */
    private Object pluginView;
    private Plugin plugin;

    public PluginProxy(Activity activity, String packageName, String className, EngineCallback contextHolder) {
        this.packageName = packageName;
        this.className = className;
        this.contextHolder = contextHolder;
        this.activity = activity;
    }

    /**
     * Resolves the class by name with its no-argument constructor. A failed context lookup, a
     * SecurityException from the signature check, a failed load or a ClassCastException is printed
     * and leaves the field null, so the next call tries again.
     */
    private Plugin getPlugin() {
        if (plugin == null) {
            try {
                Context packageContext = null;
                if (isHostMode()) {
                    packageContext = ReflectUtils.createPackageContext(this.activity, packageName);
                } else {
                    packageContext = this.activity;
                }
                if (null == packageContext) {
                    return null;
                }

                if (null != packageContext) {
                    // Null parameter and argument arrays make newInstance2 take its no-argument
                    // constructor path.
                    plugin = (Plugin) ReflectUtils.newInstance2(packageContext, packageName, className, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return plugin;
    }

    /**
     * 显示插件
     */
    public void showPlugin() {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onVisibleViewShow();
                visible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插件处理back事件
     */
    public boolean handleBackPressed() {
        // Stays false when there is no plugin or onBackPressed throws.
        boolean flag = false;
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                flag = plugin.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 启动所在应用
     */
    private void startApplication() {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                // Receives the hosting activity, not the package context built in host mode.
                plugin.startUpAppliaction(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插件暂停
     */
    public void pausePlugin() {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用插件处理InterceptTouchEvent事件
     */
    public boolean interceptTouchEvent(MotionEvent ev)  {
        boolean flag = false;
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                flag = plugin.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 调用插件处理touch事件
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                flag = plugin.onTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 隐藏插件
     */
    public void hidePlugin() {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onVisibleViewHide();
                visible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用插件的 onCreate 和 onCreateView 生成视图
     */
    public View createView(Bundle savedState) {
        // The contexts are handed over first, so the plugin already holds them when
        // startUpAppliaction, onCreate and onCreateView run.
        setupContext();
        startApplication();
        // 调用插件onCreate
        createPlugin(savedState);
        // 调用插件onCreateView得到视图View
        pluginView = createPluginView();
        View view = null;
        // When onCreateView yields null or fails, setAppCallBack is never called and this method
        // returns null.
        if (pluginView != null && (pluginView instanceof View)) {
            bindCallback();
            view = (View) pluginView;
        }
        return view;
    }

    /**
     * 插件onCreate
     */
    private void createPlugin(Bundle savedState) {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onCreate(savedState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插件onCreateView
     */
    private View createPluginView() {
        View view = null;
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                view = plugin.onCreateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 销毁webview进程
     */
    public void killWebview() {
        try {
            // getPlugin is called twice, but after the first call the second returns the same
            // cached instance.
            if (getPlugin() != null) {
                getPlugin().killWebviewProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定视图View交互接口
     */
    private void bindCallback() {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.setAppCallBack(contextHolder);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 初始化Context，并在插件中赋值
     */
    private void setupContext() {

        try {
            // Built the same way as in getPlugin; in host mode, a failure here skips setTmsContext
            // while the rest of createView still runs.
            Context packageContext = null ;
            if (isHostMode()) {
                packageContext = ReflectUtils.createPackageContext(this.activity, packageName);
            } else {
                packageContext = this.activity;
            }
            if (null != packageContext) {
                final Plugin plugin = getPlugin();
                if (plugin != null) {
                    // In non-host mode both arguments are the same activity.
                    plugin.setTmsContext(this.activity, packageContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 插件处理home事件
     */
    public boolean handleHomePressed() {
        boolean flag = false;
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                flag = plugin.onHomePressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 是否显示
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 调用插件处理滚动事件
     */
    public void scroll(int state) {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                // The state value is passed through unchanged.
                plugin.onScrolling(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理插件的NewIntent
     */
    public void newIntent(Intent intent) {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onNewIntent(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知插件响应DialogInterface dismiss事件
     */
    public void onDialogDismiss(DialogInterface dialog) {
        try {
            Plugin plugin = getPlugin();
            if (plugin != null) {
                plugin.onDismiss(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseMemory(){
        try{
            Plugin pluginTmp = getPlugin() ;
            if (pluginTmp != null) {
                pluginTmp.releaseMemory() ;
            }
        }
        catch(Exception e){
            e.printStackTrace() ;
        }
    }

    /**
     * 是否是主包模式
     */
    private boolean isHostMode() {
        // A null callback means non-host mode, so the activity's own class loader is used.
        if (contextHolder != null && contextHolder.getMode() == 1) {
            return true;
        }
        return false;
    }
}
