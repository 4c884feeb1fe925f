package com.bytedance.i18n.android.magellan.mux.icon

/** The icon settings that the icon DSL's configure functions receive: the icon builder itself. */
typealias MuxIconConfig = ui.drawable2.MuxIconBuilder
