/*
 * Acts as a (String) -> Unit callback: invoke passes the key to refreshForKey, which walks
 * keyByViewId and reads the container's nativeTemplate config for each holder whose key matches.
 */
package app.template

import android.util.SparseArray
import com.zenlafen.tasm.TemplateData
import app.hybrid.runtime.ContainerManager
import kotlin.Unit

class TemplateUpdateHandler : (key: String) -> Unit {

    private var keyByViewId = SparseArray<CacheKeyHolder>()
    fun refreshForKey(key: String) {
        for (i in 0 until keyByViewId.size()) {
            val item = keyByViewId.valueAt(i)
            // A holder whose key was never set makes this comparison throw.
            if (item.key == key) {
                ContainerManager.instanceLazy.baseInfoConfig?.nativeTemplate
            }
        }
    }

    fun onTemplateData(key: String, value: TemplateData) {
        ContainerManager.instanceLazy.baseInfoConfig?.nativeTemplate
    }

    companion object

    override fun invoke(key: String) {
        refreshForKey(key)
    }
}
