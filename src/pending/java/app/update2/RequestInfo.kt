/*
 * Holds a check's package list, which is replaced as downloads finish, together with that check's
 * monitor data.
 */
package app.update2

import com.bytedance.lanvera.model.UpdatePackage
import lanrovan.UpdateContext

/**
 * 请求信息
 */
class RequestInfo(
    private var packages: List<UpdatePackage>,
    private val monitorData: UpdateContext
) {
    fun getMonitorData(): UpdateContext = monitorData
    fun getPackages(): List<UpdatePackage> = packages
    fun setPackages(list: List<UpdatePackage>) {
        packages = list
    }
}
