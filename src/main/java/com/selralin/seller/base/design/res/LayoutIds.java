package com.selralin.seller.base.design.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int section_container = R.layout.section_container;
}
