/*
 * Decides whether region decoding is allowed. Each non-empty block-list pattern from CropSettings
 * must match the whole lower-cased Build.MODEL, and any match disables it.
 */
package image.crop

import settings.SettingsManager2
import android.os.Build
import com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings
import java.util.Locale
import java.util.regex.Pattern

internal object RegionDecodeSupport {
    fun canDecodeRegion(): Boolean {
        val settings = SettingsManager2.get(CropSettings::class.java)
        settings.getRegionDecodeBlockList().forEach {
            if (!it.isNullOrEmpty() && !Build.MODEL.isNullOrEmpty()) {
                if (Pattern.matches(it, Build.MODEL.lowercase(Locale.getDefault()))) {
                    return false
                }
            }
        }
        return true
    }
}
