/*
 * TouchDelegate that exposes its target view, letting MultiTouchDelegate remove entries by view.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

class ViewTouchDelegate(bounds: Rect, delegate: View) : TouchDelegate(bounds, delegate) {
    val view = delegate
}
