package app.dispatch

import android.content.Context
import android.view.View
import androidx.annotation.IntRange

/**
 * LoadingIndicator
 *
 * 加载指示器抽象：定义创建视图、控制显隐与更新进度的统一能力
 *
 */
interface LoadingIndicator {
    /**
     * 创建加载指示器视图。
     */
    fun createView(context: Context): View

    /**
     * 显示/隐藏。
     */
    fun setVisible(visible: Boolean)

    /**
     * 更新进度（0-100）。
     */
    fun setProgress(@IntRange(from = 0, to = 100) progress: Int)
}
