/*
 * Supplies an attach-state listener whose callbacks do nothing when the view attaches or detaches.
 */
package com.bytedance.ies.xelement.banner

import android.view.View

internal class NoOpAttachStateListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // No-op
    }

    override fun onViewDetachedFromWindow(v: View) {
        // No-op
    }
}
