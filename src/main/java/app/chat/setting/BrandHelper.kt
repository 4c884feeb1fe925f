/*
 * Reads the device brand, with a null Build.BRAND read as empty, and matches it case-insensitively
 * against two brand names.
 */
package app.chat.setting

import android.os.Build
import java.util.Locale

object BrandHelper {


    @JvmStatic
    fun getBrand(): String {
        return Build.BRAND ?: ""
    }

    fun isHuaweiOrHonor(): Boolean {
        val brand = getBrand().lowercase(Locale.getDefault())
        return brand == "huawei" || brand == "honor"
    }
}
