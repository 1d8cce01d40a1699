/*
 * Extends the library DownloadTask with theme fields and a source type that decides where the file
 * is saved and how it is named. The constructor turns off the notification and auto retry.
 * getFileName and getSaveDir fill the inherited fileName and saveDir on first use and cache them.
 * sourceType, URL, theme key, version and task id must therefore be set before either is called.
 */
package com.tencent.qlauncher.theme.download;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.tms.qube.util.ThemeFileUtil;

import qrom.component.download.DownloadTask;

public final class ThemeDownloadTask extends DownloadTask {
    /**
     * Status and task id start at -1; getSaveDir uses taskId to pick the theme directory.
     */
    private int status = -1;
    private int taskId = -1;
    private int sourceType = 0;
    private float progress = 0f;
    private String url;
    private String sourcePath;
    private String themeKey;
    private String themeVersion;
    private int type;
    private boolean finished = false;

    public ThemeDownloadTask() {
        setShowNotification(false);
        setAutoRetry(false);
    }

    /**
     * The download manager fetches the inherited downloadUrl, which getFileName also reads.
     */
    public void setUrl(String url) {
        this.url = url;
        this.downloadUrl = url;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSourceType(){
        return sourceType;
    }

    public void setSourceType(int sourceType){
        this.sourceType = sourceType;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
    
    @Override
    public String getSourcePath() {
        return sourcePath;
    }
    
    @Override
    public void setSourcePath(String path) {
        this.sourcePath = path;
    }

    public String getThemeKey() {
        return themeKey;
    }

    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
    }
    
    public String getThemeVersion() {
        return themeVersion;
    }

    public void setThemeVersion(String themeVersion) {
        this.themeVersion = themeVersion;
    }
    
    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            if (sourceType == 1) {
                // Source type 1 takes the text after the last slash, so a/b/wall.jpg gives
                // wall.jpg. With no slash, lastIndexOf gives -1 and the whole URL is kept.
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            } else {
                // Any other source type names the file from the theme key and version.
                fileName = ThemeFileUtil.getThemeFileName(themeKey, themeVersion);
            }
        }
        return fileName;
    }

    @Override
    public String getSaveDir() {
        if (TextUtils.isEmpty(saveDir)) {
            if (sourceType == 1) {
                // Source type 1 saves into the wallpaper directory; other types use the theme
                // directory for this taskId.
                saveDir = ThemeWallpaperUtil.getWallpaperDir(LauncherApp.getInstance()).getAbsolutePath();
            } else {
                saveDir = ThemeFileUtil.getThemeDir(LauncherApp.getInstance(), taskId).getAbsolutePath();
            }
        }
        return saveDir;
    }
}
