/*
 * Turns a shortcut-install Intent into an AppItem and adds it to the desktop unless an equal item
 * exists. run builds the item and checks it with isDuplicate. A new item is queued in the shared
 * pendingApps list while a classify manager exists, and placed and added otherwise. On success or
 * refusal it posts InstalledRunnable or ExistToastRunnable to the main handler. isDuplicate
 * compares against pendingApps by type-specific keys, then for type 1 against the model and the
 * package's launcher activities.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;

import java.util.Iterator;
import java.util.List;

final class InstallShortcutTask extends LauncherTask
{

    public InstallShortcutTask(LauncherManagerRefined launchermanager, Intent intent1, LauncherCallbacks launchercallbacks)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        intent = intent1;
    }

    public final void run()
    {
        AppItem appitem = null;
        if (intent != null)
        {
            appitem = launcherManager.createShortcutFromIntent(intent);
        }
        // A null Intent or a failed conversion leaves appitem null, and the task then ends
        // silently.
        if (appitem != null)
        {
            LauncherManagerRefined.logMessage((new StringBuilder("InstallShortcutTask: ")).append(appitem.toString()).toString());
            if (!isDuplicate(appitem))
            {
                // Only types 2 and 3 get stateFlag 1 and the "exists" toast. A duplicate of type 1
                // is logged and dropped with no feedback.
                if (appitem.itemType == 2 || appitem.itemType == 3)
                {
                    appitem.stateFlag = 1;
                }
                // With a classify manager present the item is only queued. It gets no position and
                // no id here, and no callback or toast is posted.
                if (ClassifyManagerHolder.getInstance().hasManager())
                {
                    LauncherManagerRefined.pendingApps.add(appitem);
                    return;
                } else
                {
                    placeItem(appitem);
                    launcherManager.addItemInternal(appitem);
                    // The id is checked after addItemInternal, so the UI is notified only when
                    // adding left a positive id. Otherwise run ends without a callback or toast.
                    if (appitem.id > 0L)
                    {
                        launcherManager.mainHandler.post(new InstalledRunnable(this, appitem));
                        return;
                    }
                }
            } else
            {
                LauncherManagerRefined.logMessage("InstallShortcutTask exists!");
                if (appitem.itemType == 2 || appitem.itemType == 3)
                {
                    launcherManager.mainHandler.post(new ExistToastRunnable(this));
                    return;
                }
            }
        }
    }

    /**
     * Returns true when a queued or stored item matches. Each pending item of the same type is
     * compared by its type's key: label and intent URI or label and package for type 1,
     * shortcutKey for type 2 and widgetKey for type 3. No other type ever matches a pending item.
     * After the pending list, only type 1 items are searched further, in the model and among
     * launcher activities.
     */
    private boolean isDuplicate(AppItem appitem)
    {
        Iterator iterator = LauncherManagerRefined.pendingApps.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            AppItem appitem2 = (AppItem)iterator.next();
            if (appitem2.itemType == appitem.itemType)
            {
                boolean flag;
                if (appitem2.itemType == 1)
                {
                    String s;
                    String s1;
                    String s2;
                    String s3;
                    String s4;
                    String s5;
                    if (appitem2.title != null)
                    {
                        s1 = appitem2.title.toString();
                    } else
                    {
                        s1 = null;
                    }
                    if (appitem2.intent != null)
                    {
                        s3 = appitem2.intent.toUri(0);
                    } else
                    {
                        s3 = null;
                    }
                    // A null package becomes "" on both sides. Two items with no package and the
                    // same label therefore match by package even when their intents differ.
                    s = appitem2.packageName;
                    if (s == null)
                    {
                        s = "";
                    }
                    if (appitem.title != null)
                    {
                        s2 = appitem.title.toString();
                    } else
                    {
                        s2 = null;
                    }
                    if (appitem.packageName != null)
                    {
                        s4 = appitem.packageName;
                    } else
                    {
                        s4 = "";
                    }
                    if (appitem.intent != null)
                    {
                        s5 = appitem.intent.toUri(0);
                    } else
                    {
                        s5 = null;
                    }
                    // Same label and either the same intent or the same package
                    if (TextUtils.equals(s1, s2) && TextUtils.equals(s3, s5))
                    {
                        flag = true;
                    } else
                    {
                        boolean flag1 = TextUtils.equals(s1, s2);
                        flag = false;
                        if (flag1)
                        {
                            boolean flag2 = TextUtils.equals(s, s4);
                            flag = false;
                            if (flag2)
                            {
                                flag = true;
                            }
                        }
                    }
                } else
                if (appitem2.itemType == 2)
                {
                    flag = TextUtils.equals(appitem2.shortcutKey, appitem.shortcutKey);
                } else
                {
                    flag = false;
                    if (appitem2.itemType == 3)
                    {
                        flag = TextUtils.equals(appitem2.widgetKey, appitem.widgetKey);
                    }
                }
                if (flag)
                {
                    return true;
                }
            }
        } while (true);
        // For types other than 1 obj stays null here, so they count as duplicates only through the
        // pending-list loop above.
        Object obj = null;
        switch (appitem.itemType)
        {
        default:
            break;

        case 1:
            String s4;
            String s5;
            String s6;
            String s7;
            if (appitem.title != null)
            {
                s6 = appitem.title.toString();
            } else
            {
                s6 = null;
            }
            if (appitem.packageName != null)
            {
                s5 = appitem.packageName;
            } else
            {
                s5 = "";
            }
            if (appitem.intent != null)
            {
                s7 = appitem.intent.toUri(0);
            } else
            {
                s7 = null;
            }
            // Lookups run from strictest to loosest: label with the intent's toUri(0) form, then
            // label with package, then the installed-activity label check.
            obj = launcherManager.model.findByLabelAndIntent(s6, s7);
            if (obj == null)
            {
                s4 = s6;
                obj = launcherManager.model.findByLabelAndPackage(s4, s5);
            }
            // The fresh AppItem is only a non-null marker that makes the method return true. It is
            // never stored or returned.
            if (obj == null && !TextUtils.isEmpty(appitem.packageName) && matchesLabel(s5, s6))
            {
                obj = new AppItem();
            }
            break;
        }
        if (obj != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    private boolean matchesLabel(String s, String s1)
    {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1))
        {
            return false;
        }
        String s2 = normalizeLabel(s1);
        List list = queryLauncherActivitiesInPackage(s);
        if (list != null && !list.isEmpty())
        {
            Iterator iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ResolveInfo resolveinfo = (ResolveInfo)iterator.next();
                if (TextUtils.equals(s2, normalizeLabel(resolveinfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager()).toString())))
                {
                    return true;
                }
            } while (true);
        }
        return false;
    }

    // Trims the label and removes all non-breaking spaces
    private static String normalizeLabel(String s)
    {
        return s.trim().replaceAll((new String(new char[] {
            '\u00a0'
        })).toString(), "");
    }

    /**
     * Kept next to the inherited manager reference; ExistToastRunnable reads its appContext.
     */
    final LauncherManagerRefined launcherManager;
    private final Intent intent;
}
