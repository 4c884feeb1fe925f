package app.dispatch

import android.view.View

/**
 * View绑定器
 */
interface ViewBinder {

    /**
     * @param view 待绑定的View
     */
    fun bindView(view: View?)
}
