package com.selralin.seller.base.design.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ThemeColors {
    public static final int section_background = R.color.section_background;
    public static final int section_border = R.color.section_border;
}
