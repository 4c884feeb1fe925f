/*
 * Keeps a lazily built map from business name to CheckState, which register overwrites and
 * isEnabled reads through its checked flag, with unknown names counted as disabled.
 */
package bcm.cache

import com.bytedance.android.btm.api.util.LazyKt
import page.chain.CheckState

object BcmConfigRegistry {

    private val map: MutableMap<String, CheckState> by LazyKt.lazyNonNull(DefaultConfigMapInit)

    fun register(biz: String?, config: CheckState?) {
        // A null name or config is ignored, and any existing entry stays.
        if (biz == null || config == null) return

        map[biz] = config.copy()
    }

    fun isEnabled(biz: String): Boolean {
        val enabled = map[biz]?.checked ?: false
        return enabled
    }

    /**
     * 默认配置：ecom_entrance 业务默认开启。
     */
    private object DefaultConfigMapInit : () -> MutableMap<String, CheckState> {
        override fun invoke() = mutableMapOf<String, CheckState>(
            "ecom_entrance" to CheckState().apply {
                enabled = true
                checked = true
            }
        )
    }
}
