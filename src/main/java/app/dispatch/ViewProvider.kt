package app.dispatch

import android.view.View

/**
 * ViewProvider
 *
 * 提供 View 的能力。
 */
interface ViewProvider {
    /**
     * 提供一个 View 实例，可选。
     */
    fun provideView(): View?
}
