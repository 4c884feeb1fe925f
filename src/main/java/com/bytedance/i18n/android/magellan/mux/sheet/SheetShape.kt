package com.bytedance.i18n.android.magellan.mux.sheet

/** How a sheet's content shows: a shown sheet has the rounded top corners of its background. */
enum class SheetShape {
    Shown,
}
