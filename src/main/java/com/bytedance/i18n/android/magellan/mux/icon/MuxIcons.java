package com.bytedance.i18n.android.magellan.mux.icon;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxIcons {
    public static final int create = R.drawable.create;
}
