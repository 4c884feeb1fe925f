/*
 * Holds the device brand, model, SDK level and release string read from android.os.Build as JVM
 * fields, with a fixed tag.
 */
package app.deviceinfo

import android.os.Build

object DeviceInfo {
    @JvmField
    val BRAND = Build.BRAND
    @JvmField
    val MODEL = Build.MODEL

    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT
    @JvmField
    val RELEASE = Build.VERSION.RELEASE

    @JvmField
    val tag: String = "oec"
}
