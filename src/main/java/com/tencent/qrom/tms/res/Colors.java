package com.tencent.qrom.tms.res;

import com.tencent.qrom.tms.R;

/** Colors of the shared components, the R ids under other names. */
public final class Colors {
    public static final int bannerIndicatorSelected = R.color.banner_indicator_selected;
    public static final int bannerIndicatorNormal = R.color.banner_indicator_normal;
}
