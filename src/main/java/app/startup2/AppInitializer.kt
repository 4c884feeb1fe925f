package app.startup2

import android.content.Context

/**
 * 应用初始化器接口
 */
interface AppInitializer {
    /**
     * 初始化方法
     * @param context 上下文
     */
    fun initialize(context: Context)
}
