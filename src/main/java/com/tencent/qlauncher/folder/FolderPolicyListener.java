package com.tencent.qlauncher.folder;

/**
 * Told by FolderPolicyScheduler when the folder policy is due to run.
 */
public interface FolderPolicyListener {
    void triggerFolderPolicy();
}
