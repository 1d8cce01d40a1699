package com.tencent.qrom.tms.shared;

/** What every QQ share carries: the sharing app's name, the page, its title and summary. */
public class ShareParams {
    public String appName;
    /** Extra QQ share flags; -1 leaves them out. */
    public int cflag = -1;
    public String title;
    public String summary;
    public String targetUrl;
}
