package app.dispatch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.hybrid.kit.Releasable

/**
 * 抽象的容器宿主能力。
 */
interface ContainerHost : Releasable {
    /** 返回挂载 UI 的容器视图。 */
    fun getContainer(): ViewGroup

    /** 返回外层容器，可为空。 */
    fun getHostContainer(): ViewGroup?

    /** 容器视图 ID。 */
    @IdRes
    fun getContainerId(): Int

    /** 创建容器视图。 */
    fun createView(context: Context): View

}
