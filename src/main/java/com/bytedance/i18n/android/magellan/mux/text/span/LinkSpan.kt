package com.bytedance.i18n.android.magellan.mux.text.span

import android.text.style.ForegroundColorSpan

/**
 * A link's text in [color] that stands for a template's variable: [variableText] is the
 * placeholder (such as "{url:help}") that the shown text replaces, put back when the text is sent.
 */
open class LinkSpan(color: Int, val variableText: String) : ForegroundColorSpan(color)
