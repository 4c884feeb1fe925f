package app.dispatch

import android.content.Context
import android.view.View

/**
 * 视图容器
 */
interface ContainerView {
    /**
     * 附加到此容器
     * @param context 上下文对象
     */
    fun attach(context: Context)

    /**
     * @return 容器View
     */
    fun getView (): View
}
