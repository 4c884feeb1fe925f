/*
 * A single-method callback that receives an Android View to attach.
 */
package com.bytedance.assem.arch.core

import android.view.View

fun interface ViewAttacher {
    fun attach(view: View)
}
