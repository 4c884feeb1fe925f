/*
 * Declares a bridge result with five output keys, needUpdate, totalSize, version, status and
 * localVersion, plus a status field that starts as NOT_FOUND.
 */
package app.bridge.params

import dalnelio.result.ResultCreator
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostOpenDepend

class UpdateStatusResult : ResultCreator() {
    private var status: IHostOpenDepend.d_2 = IHostOpenDepend.d_2.NOT_FOUND
    override fun resultKeys(): List<String> {
        return listOf("needUpdate", "totalSize", "version", "status", "localVersion")
    }

    companion object {
    }
}
