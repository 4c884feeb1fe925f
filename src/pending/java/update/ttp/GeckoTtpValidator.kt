/*
 * Checks a downloaded update package against the TtkAdapter sandbox when its area is US-TTP. A
 * package with no area passes with a message and code 0, and any other area passes unchecked. A
 * blocking sandbox result asks VersionDirCleaner to delete the channel and rejects the package
 * with the check's description and status code.
 */
package update.ttp

import cleaner.VersionDirCleaner
import com.bytedance.lanvera.m_2
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.lanvera.o
import app.compat.CompatHelper
import java.io.File
import app.share.request.GeckoRequest
import request.isBlockOrDefault
import ttk.adapter.TtkAdapter

class GeckoTtpValidator : m_2() {

    override fun a(updatePackage: UpdatePackage, tempDirectory: File): o {
        val areaInfo = updatePackage.areaInfo
        if (areaInfo.isNullOrEmpty()) {
            return o(true, "area is empty", 0)
        }

        if (areaInfo != "US-TTP") return o(true)

        val ttkAdapter = TtkAdapter
        if (ttkAdapter.isSandboxEnabled()) {
            CompatHelper.logPlain("TTPResourceValidator", "sandbox enabled")
            val checkResult = ttkAdapter.checkSandbox(GeckoRequest(tempDirectory.absolutePath))
            CompatHelper.logPlain(
                "TTPResourceValidator",
                "[TTP Wrapper] channel name: ${updatePackage.channel}, block: ${checkResult?.isBlockOrDefault()}, blockCode: ${checkResult?.statusCode}"
            )
            // A null check result counts as not blocked, because the comparison is against true.
            if (checkResult?.isBlockOrDefault() == true) {
                CompatHelper.logPlain("TTPResourceValidator", "blocked by ttp")
                try {
                    VersionDirCleaner.deleteChannel(updatePackage.channel, null, true, false)
                } catch (e: Exception) {
                    CompatHelper.logDebugThrowable("TTPResourceValidator", "failed to delete intercepted gecko package", e)
                }
                return o(false, checkResult.description, checkResult.statusCode)
            }
        } else {
            CompatHelper.logPlain("TTPResourceValidator", "sandbox closed")
        }
        return o(true)
    }
}
