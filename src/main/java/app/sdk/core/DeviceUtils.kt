/*
 * Collects identifying strings about the host app, the OS and the SDK, each falling back to a
 * placeholder ("unknown" or an empty string) instead of throwing. The app version is read through
 * the privacy hook wrappers, choosing the flags-object overload on API 33 and later and the
 * int-flags overload before that. The device hash is read only once a code runtime is registered
 * in the dependency graph.
 */
package app.sdk.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

fun getPackageName(context: Context): String {
    return runCatching {
        context.packageName
    }.getOrDefault("unknown")
}

fun getAppVersion(context: Context): String {
    return try {
        // On API 33 (TIRAMISU) and above the PackageInfoFlags overload is used, and older levels
        // take the int form. Both pass zero flags.
        val packageInfo: PackageInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager?.let {
                PrivacyApiHooks.getPackageInfoWithFlags(
                    it,
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0L),
                    CodePointInfo("YCtuUwA8StnfVEMkQVyQNQ==", null)
                )
            }
        } else {
            context.packageManager?.let {
                PrivacyApiHooks.getPackageInfo(
                    it,
                    context.packageName,
                    0,
                    CodePointInfo("YCtuUwA8StnfVEMkQVyQNQ==", null)
                )
            }
        }
        // A null package manager, a null PackageInfo or a null versionName all give "unknown", and
        // so does any Throwable caught below.
        packageInfo?.versionName ?: "unknown"
    } catch (e: Throwable) {
        "unknown"
    }
}

/**
 * This is a public mutable Java field, so getSdkVersion returns whatever was last assigned, not
 * necessarily this initial value.
 */
@JvmField
var sdkVersion: String = "0.15.0"

fun getSdkVersion(): String {
    return sdkVersion
}
fun getOsVersion(): String {
    return Build.VERSION.SDK_INT.toString()
}

fun getDeviceHash(): String {
    val result = runCatching {
        // This return is non-local and exits getDeviceHash with "" straight away, so a missing
        // runtime is not logged as a failure.
        if (DependencyGraph.instance.orbuCodeRuntime == null) {
            return ""
        }
        // Touch the store and instantiate the holder before reading its hash
        StoreProvider.instance.store
        OrbuConfigHolder()
        OrbuConfigHolder.codeName
    }
    // Any exception from the store or the holder ends up here. The caller still gets "", and only
    // this log line tells it apart from a missing runtime.
    if (result.isFailure) {
        Logger2.logError("Orbuhash value is not available at this time", "DeviceUtils")
    }
    return result.getOrDefault("")
}
