/*
 * Default MsgFilter for filterMessages. A type 1 message is rejected when already at status 1 or
 * when its package is installed; an installed one is also saved as status 1. All other types pass.
 */
package com.tencent.qlauncher.folder.opt;

import android.content.Context;

import com.tencent.qlauncher.folder.opt.model.FolderOptMsg;
import com.tencent.qlauncher.folder.opt.util.MsgChecks;

class FolderOptMsgFilter implements MsgFilter 
{
    private Context context;
    
    public FolderOptMsgFilter(Context context)
    {
        this.context = context;
    }

    @Override
    public final boolean accept(FolderOptMsg msg)
    {
        if (msg.getType() == 1)
        {
            if (msg.getStatus() == 1)
                return false;
            String pkgName = msg.getPkgName();
            boolean flag = MsgChecks.isInstalled(this.context, pkgName);
            if (flag)
            {
                // Saving status 1 lets later calls reject the message at the first test, without
                // another install check.
                msg.setStatus(1);
                FolderOptMsgDb db = FolderOptMsgDb.getInstance(this.context);
                db.update(msg);
                return false;
            }
            return true;
        }
        return true;
    }
    
}
