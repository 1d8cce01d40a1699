package com.tencent.qrom.tms.res;

import com.tencent.qrom.tms.R;

/** Sizes of the shared components, the R ids under other names. */
public final class Dimens {
    public static final int bannerIndicatorSpacing = R.dimen.banner_indicator_spacing;
    public static final int bannerIndicatorDotSize = R.dimen.banner_indicator_dot_size;
}
