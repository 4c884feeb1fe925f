package app.common

import com.bytedance.retrofit2.intercept.Interceptor as TabItem

/**
 * Tab相关
 */
interface TabLanguageProvider {
    /**
     * 获取tab列表
     * @return tab列表
     */
    fun getTabs(): List<TabItem>
}
