/*
 * Rewrites the icon and tip-image URLs of stored folder opt messages for a fixed set of package,
 * class and type combinations. upgrade loads the type-0 messages from FolderOptMsgDb and tests
 * each one against an ordered chain of entries using matchesMsg. On the first match it calls
 * applyImageUrls, which edits that message object in place. The whole list, matched or not, then
 * goes to OptIdGenerator.updateMsgs; upgrade returns before that call when the query gives null or
 * an empty list.
 */
package com.tencent.qlauncher.folder.opt.util;

import android.content.Context;

import com.tencent.qlauncher.folder.opt.FolderOptManager;
import com.tencent.qlauncher.folder.opt.FolderOptMsgDb;
import com.tencent.qlauncher.folder.opt.model.FolderOptMsg;
import com.tencent.qlauncher.opt.ItemOptMsg;
import com.tencent.wehome.component.opt.OptIdGenerator;
import com.tencent.wehome.component.opt.entity.OptMsgAction;

import java.util.List;

public class OptItemUpgateManager
{
    private Context context = null;

    public OptItemUpgateManager(Context ctx)
    {
        // Only the application context is kept, so the manager does not hold on to whatever
        // activity or service context was passed in.
        this.context = ctx.getApplicationContext();
    }

    private static boolean matchesMsg(String pkgName, String className, int type, ItemOptMsg msg)
    {
        // The literal arguments are the receivers of equals, so a message with a null package or
        // class name simply fails to match instead of throwing; the type must match exactly.
        return pkgName.equals(msg.getPkgName()) && className.equals(msg.getClassName()) && type == msg.getType();
    }

    private static void applyImageUrls(FolderOptMsg msg, String iconUrl, String tipImgUrls)
    {
        // The icon URL is replaced in every case, even when no matching action is found below.
        msg.setIconUrl(iconUrl);

        List<OptMsgAction> optMsgActionList = msg.getOptMsgActions();
        if (optMsgActionList != null && !optMsgActionList.isEmpty())
        {
            for (OptMsgAction msgAction : optMsgActionList)
            {
                // Only the first action whose oper type is 8 gets the tip images; later actions of
                // that type are left as they are, and a null or empty action list means only the
                // icon changes.
                if (msgAction.getOperType() == 8)
                {
                    msgAction.setTipImgUrls(tipImgUrls);
                    break;
                }
            }
        }
    }

    /**
     * Each message takes at most one branch, because the checks form an else-if chain tested in
     * order; messages that match no entry stay unchanged but are still passed on at the end.
     */
    public final void upgrade()
    {

        // fetch existing opt messages
        FolderOptManager.getInstance(this.context);
        List<FolderOptMsg> msgs = FolderOptMsgDb.getInstance(this.context).queryMsgsByType(0);
        // With nothing stored there is nothing to rewrite, so updateMsgs is not reached.
        if (msgs == null || msgs.isEmpty())
        {
            return;
        }

        // traverse
        for (FolderOptMsg msg : msgs)
        {
            // Entries of type 1 and type 3 both appear below; a message whose type differs from
            // its entry's type is skipped even when package and class match.
            if (matchesMsg("com.tencent.qqpim", "com.tencent.qqpim.ui.QQPimAndroid", 1, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpim.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qqpim.png");
            } else if (matchesMsg("com.qiyi.video", "com.qiyi.video.WelcomeActivity", 1, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qiyi.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qiyi.png");
            } else if (matchesMsg("com.suning.mobile.ebuy", "com.suning.mobile.ebuy.host.initial.InitialActivty", 1,
                    msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_suning_ebuy.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_suning_ebuy.png");
            } else if (matchesMsg("com.tencent.reading", "com.tencent.reading.activity.SplashActivity", 1, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqreading.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qqreading.png");
            } else if (matchesMsg("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.GarbageClean", 3, msg))
            {
                // Several entries share one package name and differ only by class name, so the
                // class name alone decides which pair of images is applied.
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpimsecure_clean.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qqpimsecure_garbage_clean.png");
            } else if (matchesMsg("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.FreeWifi", 3, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpimsecure_wifi.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qqpimsecure_wifi.png");
            } else if (matchesMsg("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.Payment", 3, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpimsecure_payment.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_qqpimsecure_payment.png");
            } else if (matchesMsg("com.tencent.qqpimsecure", "com.tencent.qqpimsecure.SpaceManager", 3, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpimsecure_space_manager.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_space_manager.png");
            } else if (matchesMsg("com.kingroot.kinguser", "com.kingroot.kinguser.AutoStartMgr", 3, msg))
            {
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqpimsecure_process_manager.png",
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/opt_banner_process_manager.png");
            } else if (matchesMsg("com.tencent.mtt", "com.tencent.mtt.Fiction", 3, msg))
            {
                // This entry passes an empty string, so a matching action with oper type 8 has its
                // tip images set to that empty value rather than left as they were.
                applyImageUrls(msg,
                        "http://img.launcher.example/trom_s/qlauncher_lite/operate/launcher_theme_ic_app_qqbrowser_fiction.png",
                        "");
            }
        }

        // The whole list goes back, matched or not, so the in-place edits made above reach
        // OptIdGenerator through the same objects.
        OptIdGenerator.getInstance().updateMsgs(msgs);
    }
}
