package app.dispatch

import android.view.View

/**
 * 内容视图提供者。
 */
interface ContentViewProvider {
    /** 提供的视图，可为空。 */
    fun provideView(): View?
}
