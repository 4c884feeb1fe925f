/*
 * Supplies the image library's configuration through ILightenConfigOutService and is registered
 * with @ServiceImpl. Most overrides return fixed flags, numbers or null. The rest read the
 * app-context provider from ServiceRegistry for the context, cache directory, package name and
 * debug flag. Others return small adapters that forward image-monitor JSON, load native libraries
 * or report wall-clock time.
 */
package com.bytedance.i18n.magellan.infra.frescoinit.init

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.lighten.core.config.ILightenConfigOutService
import com.bytedance.lighten.core.config.SRConfig
import com.bytedance.lighten.core.config.SharpConfig
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import lazy.core.ResultValue
import app.defaults2.ConfigItem
import app.defaults2.DecodeOption
import app.defaults2.EventSink
import app.defaults2.ExecutorSettings
import app.defaults2.Pipeline
import imagemonitor.ConfigBlock
import imagemonitor.DecodeConfig
import imagemonitor.FrameFilter
import app.drawable.EventBridge
import app.drawable.ImagePipelineConfigurer
import app.assem.disabled.CacheMode
import app.assem.disabled.SettingsSource
import imagetarget.ImageTarget
import app.registry.ServiceRegistry
import libloader.LibraryLoader
import org.json.JSONObject
import java.io.File

@ServiceImpl
class LightenConfigOutService : ILightenConfigOutService {
    override fun A(): Boolean? = true

    override fun B(): Boolean? = true

    override fun C(): DecodeOption? = null

    override fun D(): Array<String>? = null

    override fun E(): Boolean? = false

    /**
     * The provider is looked up on every call, so the directory follows whatever context it holds
     * at that moment.
     */
    override fun F(): File? = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).context.cacheDir

    /**
     * Only non-null monitor payloads are forwarded; the success flag and request id are not used.
     */
    override fun G(): FrameFilter? = object : FrameFilter {
        override fun onResponse(isSucceed: Boolean, requestId: String?, jsonObject: JSONObject?) {
            jsonObject?.let {
                ImagePipelineConfigurer.reportImageMonitor(it)
            }
        }
    }

    override fun H(): Boolean? = false

    override fun I(): Int = 0

    /**
     * Returns a new EventBridge on each call.
     */
    override fun J(): ConfigBlock? = EventBridge()

    /**
     * A new adapter on each call, whose value is always the string "0".
     */
    override fun K(): CacheMode {
        return object : CacheMode {
            override fun getValue(): String {
                return "0"
            }

        }
    }

    override fun L(): ImageTarget? = null

    override fun M(): Map<String, Long>? = null

    override fun N(): Boolean? = true

    override fun O(): Boolean? = true

    override fun P(): Boolean = false

    override fun Q(): Boolean? = false

    override fun R(): Long? = 0L

    /**
     * A single item with id 1, the given name and a ten-entry int array; the list is rebuilt on
     * every call.
     */
    override fun S(): List<ConfigItem>? = listOf(ConfigItem(1, "optimized-profile-anim-scheduler", intArrayOf(0, 1, 2, 3, 4, 5, 4, 3, 2, 1)))

    /**
     * 60 * 1024 * 1024 is 62,914,560; the L suffix makes the product a Long.
     */
    override fun T(): Long? = 60 * 1024 * 1024L

    override fun U(): SRConfig? = null

    /**
     * Uses wall-clock milliseconds, so the reported time can jump when the device clock is
     * changed.
     */
    override fun V(): ResultValue? {
        return object : ResultValue {
            override fun now(): Long {
                return System.currentTimeMillis()
            }
        }
    }

    override fun W(): Boolean = false

    override fun X(): Boolean? = false

    override fun Y(): Boolean? = false

    override fun Z(): Boolean = true

    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel.
     */
    override fun a(): Bitmap.Config? = Bitmap.Config.RGB_565

    override fun a0(): Boolean = false

    override fun b(): Boolean = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).isDebug()

    override fun b0(): Boolean? = false

    override fun c(): Boolean = false

    override fun c0(): Long? = 0L

    override fun d(): Boolean = false

    /**
     * Returns 2 in debug builds and 5 otherwise, checked again on each call.
     */
    override fun e(): Int? = if (ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isDebug()
    ) 2 else 5

    override fun f(): Long? = 0L

    override fun g(): DecodeConfig? = null

    override fun getContext(): Context? = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).context

    override fun getPkgName(): String? = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).pkgName

    override fun h(): Boolean? = true

    override fun i(): Boolean = false

    /**
     * Adapter that always reports level 0 and disabled.
     */
    override fun j(): SettingsSource? {
        return object : SettingsSource {
            override fun getLevel(): Int {
                return 0
            }

            override fun enable(): Boolean {
                return false
            }

        }
    }

    override fun k(): Boolean = false

    /**
     * True on API level 28 (Android 9) and later.
     */
    override fun l(): Boolean? = Build.VERSION.SDK_INT >= 28

    /**
     * Library names are passed to LibraryLoader unchanged, including null.
     */
    override fun m(): EventSink? {
        return object : EventSink {
            override fun loadLibrary(libName: String?) {
                LibraryLoader.load(libName)
            }
        }
    }

    override fun n(): Boolean = true

    override fun o(): Boolean = false

    override fun p(): SharpConfig? = null

    override fun q(): Boolean? = false

    override fun r(): Int? = 1

    override fun s(): Boolean = true

    override fun t(): ExecutorSettings? = null

    override fun u(): Long? = 0L

    /**
     * Returns Pipeline.getDefault() on each call instead of a stored instance.
     */
    override fun v(): Pipeline? = Pipeline.getDefault()

    override fun w(): Boolean = false

    override fun x(): Boolean = false

    override fun y(): Boolean = true

    override fun z(): Boolean? = true
}
