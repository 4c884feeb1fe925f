package com.bytedance.i18n.android.magellan.pulse.sheet

/** The corners of a bottom sheet's content; the sheet keeps the one it is given. */
enum class CornerShape {
    CornerShapes
}
