/*
 * Supplies API and web host lists and log configuration for a device region, with the region
 * optional.
 */
package app.device

import com.ss.android.common.applog.VerifyType

interface HostProvider {
    fun getApiHosts(region: DeviceRegion?): Array<String>
    fun getWebHosts(region: DeviceRegion?): Array<String>
    fun getHostLogUrl(region: DeviceRegion? = null): VerifyType
    fun getDefaultLogConfig(): VerifyType
}
