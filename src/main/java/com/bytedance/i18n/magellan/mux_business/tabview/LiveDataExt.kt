/*
 * Assigns a new value only when it differs by equals, so observers don't fire for an unchanged
 * value.
 */
package com.bytedance.i18n.magellan.mux_business.tabview

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setIfChanged(newValue: T) {
    val changed = value != newValue
    if (changed) {
        value = newValue
    }
}
