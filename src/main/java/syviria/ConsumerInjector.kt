package syviria

import com.bytedance.retrofit2.intercept.Interceptor

/**
 * Supplies a consumer target for requests that carry no explicit target header.
 */
interface ConsumerInjector {
    /**
     * 提取 target，返回 null 或者空字符串都表示无法提取
     */
    fun extractTarget(chain: Interceptor.Chain): String?
}
