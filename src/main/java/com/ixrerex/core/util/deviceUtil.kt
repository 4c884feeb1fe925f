package com.ixrerex.core.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

@Suppress("ClassName")
object deviceUtil {
    /** Whether a screen reader (TalkBack) reads the screen: touch exploration is on. */
    fun isTalkbackEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
