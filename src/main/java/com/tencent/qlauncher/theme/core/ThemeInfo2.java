package com.tencent.qlauncher.theme.core;

import java.util.ArrayList;

/**
 * A theme as the database, the theme server and the theme screens know it.
 *
 * status: 0 online only, 1 downloaded and usable, -3 withdrawn by the server, other negative values
 * unusable on this device (see ThemeApplier.computeStatus). type: -1 unknown, 0 online, 1 local,
 * 2 local with an update online.
 */
public class ThemeInfo2 extends ThemeInfo {
	// stored in the theme database
	public String packageName;
	public int version;
	public int status;
	public boolean used;
	public int mask;
	public int themeType;
	public String filePath;
	public String configPath;
	public String thumbnailPath;
	/** Preview pictures separated by ';', as stored. */
	public String previewPaths;
	public String downloadUrl;
	public long fileSize;
	public int downloadCount;
	public float rating;

	// from the theme server
	public String packagePath;
	public String author;
	public String details;
	public int size;
	public int versionCode;
	public int flag;
	public int relatedWpGroup;
	public String relatedWpGroupName;
	public int downloadTimes;
	public String iconUrl;
	public String coverUrl;
	public ArrayList previewPicUrls;
	/**
	 * The preview pictures that the detail screen shows and its image viewer pages through: the
	 * server's ("URL:" addresses), else the stored previewPaths ("APK_ASSETS:" entries of the
	 * theme's file).
	 */
	public ArrayList imageUrls;
	public String url;
	public String md5;
	public String diffUrl;
	public int diffSize;
	public int qubeMaxVersion;
	public int qubeMinVersion;
	public String updateDate;

	// local state shown by the screens
	public int state;
	public String localPath;
	public String localMd5;
	/** Checksum of the theme's file when it was installed (FileUtils.getChecksum). */
	public String checksum;
	public int localFlag;
	public int type = -1;
	public boolean hasUpdate;
	public int tag;
	public boolean flagged;
	public boolean selected;
	public boolean downloading;

	/** A theme from the server that can be offered: it has an id and a download address. */
	public final boolean isValid() {
		return this.id > 0 && this.url != null && this.url.length() > 0;
	}

	/** Whether the theme can be used on this launcher with a screen of the given size. */
	public final boolean isSuitable(int width, int height) {
		return com.tencent.qlauncher.theme.controller.ThemeApplier.computeStatus(this, width, height) != -2;
	}

	public final void setMask(int mask) {
		this.mask = mask;
	}

	public final void setPreviewPaths(String paths) {
		this.previewPaths = paths;
	}


	/** Takes every value of the other theme. */
	public final void copyFrom(ThemeInfo2 other) {
		this.id = other.id;
		this.name = other.name;
		this.packageName = other.packageName;
		this.version = other.version;
		this.status = other.status;
		this.used = other.used;
		this.mask = other.mask;
		this.themeType = other.themeType;
		this.filePath = other.filePath;
		this.configPath = other.configPath;
		this.thumbnailPath = other.thumbnailPath;
		this.previewPaths = other.previewPaths;
		this.downloadUrl = other.downloadUrl;
		this.fileSize = other.fileSize;
		this.downloadCount = other.downloadCount;
		this.rating = other.rating;
		this.packagePath = other.packagePath;
		this.author = other.author;
		this.details = other.details;
		this.size = other.size;
		this.versionCode = other.versionCode;
		this.flag = other.flag;
		this.relatedWpGroup = other.relatedWpGroup;
		this.relatedWpGroupName = other.relatedWpGroupName;
		this.downloadTimes = other.downloadTimes;
		this.iconUrl = other.iconUrl;
		this.coverUrl = other.coverUrl;
		this.previewPicUrls = other.previewPicUrls;
		this.imageUrls = other.imageUrls;
		this.url = other.url;
		this.md5 = other.md5;
		this.diffUrl = other.diffUrl;
		this.diffSize = other.diffSize;
		this.qubeMaxVersion = other.qubeMaxVersion;
		this.qubeMinVersion = other.qubeMinVersion;
		this.updateDate = other.updateDate;
	}

	/**
	 * Takes what a theme file says about itself (parsed by ThemeApplier.parseTheme), keeping the
	 * local state: use, mask, status and paths stay.
	 */
	public final void updateFrom(ThemeInfo2 parsed) {
		if (parsed.name != null) {
			this.name = parsed.name;
		}
		if (parsed.author != null) {
			this.author = parsed.author;
		}
		if (parsed.packageName != null) {
			this.packageName = parsed.packageName;
		}
		this.version = parsed.version;
		this.versionCode = parsed.versionCode;
		if (parsed.thumbnailPath != null) {
			this.thumbnailPath = parsed.thumbnailPath;
		}
		if (parsed.previewPaths != null) {
			this.previewPaths = parsed.previewPaths;
		}
	}
}
