/*
 * Tab provider whose every call returns an empty list, so callers get no tab items.
 */
package app.common

import com.bytedance.retrofit2.intercept.Interceptor as TabItem

/**
 * Tab相关，空支持实现
 */
class EmptyTabLanguageProvider : TabLanguageProvider {
    override fun getTabs(): List<TabItem> {
        return emptyList()
    }

}
