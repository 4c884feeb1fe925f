/*
 * Sets up and drives a resource-package client: `init()` pulls app, user and config values from
 * the service registry into the lateinit fields, configures the global environment, registers an
 * update listener that reports events, and reads built-in package info from assets. After that,
 * `getGecko` yields a client per access key, and `checkUpdate` and `syncGroup` hand work to it
 * along with callbacks. `loadBundle` and `openStream` swap one shared `GeckoResLoader` under the
 * instance lock. The version queries scan the resource root on the IO dispatcher. `init()` must
 * run first, because nearly every other method reads the fields it assigns.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl

import android.content.Context
import android.content.Intent
import com.bytedance.common.utility.Logger
import com.bytedance.lanvera.GeckoGlobalConfig
import com.bytedance.lanvera.OptionCheckUpdateParams
import com.bytedance.lanvera.b_2
import com.bytedance.lanvera.c_2
import com.bytedance.lanvera.d_2
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.CheckRequestBodyModel
import com.bytedance.lanvera.model.UpdatePackage
import geo.CountryCode as Region
import com.bytedance.i18n.magellan.spark_kit.jsdataopt.JSDataPreloadManager
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.keva.Keva
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.login2.AuthInfoManager as IAuthInfoManager
import app.activity.ActivityTracker as ActivityStack
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import app.shop.UserContextProvider as IUserContextProvider
import app.device.RegionListener as ResourceTask
import app.tracking.AppLogTracker as AppLogHelper
import channel2.UpdateListener as LanroVanListener
import geckoservice.ChannelGroup
import geckoservice.IFinishCallback
import geckoservice.IRendaVexService
import geckoservice.IGeckoService
import json.GsonProvider
import json.JsonUtils
import net.INetStack
import gecko.builtin.GeckoBuiltinInfo as OfflineInfo
import app.datetime.ContextualInfoProvider as IRegionManager
import resloader.GeckoResLoader
import app.registry.ServiceRegistry as ServiceLocator
import dispatchers.AppDispatchers
import analytics.events.PageEventTracker
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class GeckoManager : IGeckoService {
    /**
     * Registered only when `init()` found a blank device id. Each success callback reads the
     * current device id from the user context and pushes it through `applyDeviceId`. `isForced` is
     * ignored, and failed callbacks do nothing.
     */
    private val globalListener = object : ResourceTask {
        override fun onDeviceConfigChanged(isSuccess: Boolean, isForced: Boolean) {
            if (isSuccess) {
                ServiceLocator
                    .getService(
                        IUserContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                    )
                    .deviceId
                    .let(this@GeckoManager::applyDeviceId)
            }
        }

        override fun onDeviceConfigFinished(isSuccess: Boolean) {
            if (isSuccess) {
                ServiceLocator
                    .getService(
                        IUserContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                    )
                    .deviceId
                    .let(this@GeckoManager::applyDeviceId)
            }
        }

        override fun onDeviceIdChanged(deviceId: String?, userId: String?) {
            applyDeviceId(deviceId)
        }
    }

    /**
     * These lateinit fields are assigned only inside `init()`. Reading any of them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var resDir: File
    private lateinit var accessKey: String
    private lateinit var context: Context
    private lateinit var netStack: INetStack
    private lateinit var appVersion: String
    private lateinit var host: String
    private lateinit var deviceId: String
    private lateinit var region: String
    private var offlineInfo: OfflineInfo? = null
    /**
     * Volatile so the unlocked first check in `init()` sees a `true` written by another thread
     * under the lock.
     */
    @Volatile private var initialized = false
    /**
     * At most one loader is held at a time. `loadBundle` and `openStream` release the previous one
     * before creating the next.
     */
    private var resLoader: GeckoResLoader? = null

    private var defaultGecko: b_2? = null

    private val appIdDelegate = Delegates.notNull<Long>()

    /**
     * Backed by `Delegates.notNull`, so reading `appId` before `init()` assigns it throws
     * `IllegalStateException`.
     */
    private var appId: Long by appIdDelegate

    /**
     * Persists the shop region code under the key "shop_region" when that setting is enabled.
     */
    internal val kevaRepo = Keva.getRepo("gecko_init_shop_region")


    /**
     * Returns early when the shop-region setting is off. Otherwise it stores the region code, then
     * starts a coroutine on a fresh IO scope that collects the auth status flow into
     * `ShopRegionCollector` for as long as the flow emits. This class keeps no reference to that
     * scope.
     */
    private fun observeShopRegion(region: Region) {
        if (!HybridSettingConfig.rendaVex.isShopRegionEnabled) return

        kevaRepo.storeString(
            "shop_region",
            region.code
        )

        CoroutineScope(AppDispatchers.io()).launch {
            ServiceLocator.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )
                .authStatusFlow.collect(ShopRegionCollector(this@GeckoManager))
        }
    }
    /**
     * Joins channel and bundle with the platform separator, so "home" and "index" become
     * "home/index". Any exception from `load` yields `false`. The previous loader is released even
     * when the new load fails.
     */
    override fun loadBundle(channel: String, bundle: String): Boolean {
        synchronized(this) {
            resLoader?.release()
            val loader = GeckoResLoader(context, accessKey, resDir)
            resLoader = loader
            return try {
                loader.load("$channel${File.separator}$bundle")
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Takes the first built-in item whose channel matches ignoring case. Returns 0 when no offline
     * info was read or no item matches.
     */
    override fun getOfflineVersion(channel: String): Long {
        offlineInfo?.builtinItems?.firstOrNull() { it.channel.equals(channel, ignoreCase = true) }?.let {
            return it.version
        }

        return 0
    }

    /**
     * A null key means "use the configured access key" and marks the result as the default client.
     * If `c_2.a.a` gives a non-null value for the key, that value is returned as is. Otherwise a
     * client is built from the fields set in `init()`, with `logStatistic` as the event hook.
     */
    override fun getGecko(key: String?): b_2 {
        val isDefault = key == null
        val accessKey = key ?: this.accessKey
        c_2.a.a(accessKey)?.let { return it }

        return b_2.g(d_2.b_2(context).apply {
            r(accessKey)
            t(appId)
            y(host)
            B(region)
            u(appVersion)
            s(accessKey)
            A(netStack)
            C(resDir)
            x(deviceId)
            z(false)
            D { eventName, params -> logStatistic(eventName, params) }
        }.v()).also { it ->
            if (isDefault) defaultGecko = it
        }
    }

    /**
     * `CLEAR_TASK` together with `NEW_TASK` starts the launcher activity in a fresh task. Returns
     * null when the package has no launch activity.
     */
    private fun getLaunchIntent(context: Context): Intent? {
        val packageName = context.packageName
        return context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }


    /**
     * If `load` reports `false`, null is returned without opening anything. A failure in `open` is
     * logged with its stack trace and also yields null.
     */
    @Throws(FileNotFoundException::class)
    override fun openStream(relativePath: String): InputStream? {
        synchronized(this) {
            resLoader?.release()
            val loader = GeckoResLoader(context, accessKey, resDir)
            resLoader = loader
            return if (loader.load(relativePath)) {
                runCatching { loader.open(relativePath) }.onFailure {
                    Logger.d("readGeckoFile", it.stackTrace.contentToString())
                }.getOrNull()
            } else null
        }
    }

    /**
     * Keeps the root's child entries that have contents and sorts them with `FileNameComparator`.
     * For each, it takes the last four characters of its first subdirectory name, or "none" if it
     * has none, and joins the results with "-". Example: channel a holding directory "1700001234"
     * and channel b holding only files give "1234-none". A null listing or any throwable gives "".
     */
    override suspend fun getGeckoChannelVersion(): String = withContext(AppDispatchers.io()) {
        try {
            val geckoDir = PolarisFileWrapper(GeckoResLoader(context, accessKey, resDir).getRootDir())
            geckoDir.listFiles()?.filter { it.listFiles()?.isNotEmpty() == true }?.sortedWith(FileNameComparator())?.let { versionDirs ->
                buildString {
                    versionDirs.forEach {
                        append(
                            it.listFiles()?.find { dir -> dir.isDirectory }
                                ?.name
                                ?.let { name -> takeSuffix(name, 4) }
                                ?: "none"
                        )
                        // Compares `File` objects, so no separator follows the final entry.
                        if (versionDirs.last() != it) append("-")
                    }
                }
            }
        } catch (e: Throwable) {
            ""
        } ?: ""
    }

    /**
     * Returns the full name of the first subdirectory inside the directory named exactly
     * `channel`. Returns null when the channel is absent, has no subdirectory, or any throwable
     * occurs.
     */
    override suspend fun getChannelVersion(channel: String): String? = withContext(AppDispatchers.io()) {
        try {
            val geckoDir = PolarisFileWrapper(GeckoResLoader(context, accessKey, resDir).getRootDir())
            geckoDir.listFiles()?.filter { it.listFiles()?.isNotEmpty() == true }?.sortedWith(FileNameComparator())?.let { versionDirs ->
                versionDirs.find { it.name == channel }
                    ?.listFiles()
                    ?.find { dir -> dir.isDirectory }
                    ?.name
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the last `length` characters. When the text is shorter, `substring` throws and the
     * whole text is returned, so "12" with 4 gives "12".
     */
    private fun takeSuffix(text: String, length: Int): String =
        try {
            text.substring(text.length - length, text.length)
        } catch (e: Throwable) {
            text
        }

    /**
     * An empty channel list finishes at once through the callback and sends no request.
     */
    override fun checkUpdate(
        channels: List<String>,
        finishCallback: IFinishCallback?,
        key: String?
    ) {
        if (channels.isEmpty()) {
            finishCallback?.onFinish()

            return
        }

        val targetChannels = channels.mapTo(ArrayList(channels.size)) { channel ->
            CheckRequestBodyModel.TargetChannel(channel)
        }

        // With no explicit key, the request map is keyed by the config service's current access
        // key. The client itself comes from `getGecko(null)`, which uses the key stored at
        // `init()`.
        val channelsMap = mapOf((key ?: ServiceLocator
            .getService(IRendaVexService::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService")
            .accessKey) to targetChannels)

        getGecko(key).f(channelsMap, GeckoCheckCallback(finishCallback))
    }

    /**
     * Passes `accessKey` explicitly, so `getGecko` treats the result as non-default and does not
     * set `defaultGecko`.
     */
    override fun syncGroup(group: ChannelGroup, finishCallback: IFinishCallback?) {
        val gecko = getGecko(accessKey)
        gecko.e(group.groupName, GeckoGroupCallback(finishCallback))
    }

    /**
     * Double-checked locking: repeated or concurrent calls return without redoing setup.
     * `initialized` is set only after every step below has finished, so callers that see it `true`
     * find the fields assigned.
     */
    override fun init() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            observeShopRegion(
                ServiceLocator.getService(IRendaVexService::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").region
            )
            val context = ServiceLocator.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            val configService = ServiceLocator.getService(
                IRendaVexService::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"
            )
            val userContext = ServiceLocator.getService(
                IUserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            )
            this.context = context.context
            this.accessKey = configService.accessKey
            this.appId = context.appIdInt.toLong()
            this.appVersion = context.versionName
            this.host = configService.host
            // A blank device id becomes "fake_id". The check near the end of `init()` looks for
            // exactly that value to decide whether to listen for the real id.
            this.deviceId = userContext.deviceId.let { if (it.isBlank()) "fake_id" else it }
            this.resDir = PolarisFileWrapper(context.context.filesDir, configService.rootDirName)
            this.netStack = LanveRaNetImpl()
            this.region = ServiceLocator.getService(IRegionManager::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IRegionManager").loadValue(this.context)
            GeckoEnvironment.v().A(accessKey, resDir.toString())
            // The business version is passed as a lambda, so `appVersion` is read whenever the
            // value is requested.
            GeckoEnvironment.v().D(accessKey, hashMapOf("business_version" to OptionCheckUpdateParams.CustomValue { appVersion }))

            // Update events go through `reportUpdateEvent`: start passes (0, 0), success passes
            // (1, 0) and failure passes (1, 1). Events with a null package are not reported. On
            // success, the JS preload cache is cleared for the channel even when the package is
            // null.
            GeckoEnvironment.E(object : LanroVanListener() {
                override fun onUpdateFailed(pkg: UpdatePackage?, e: Throwable?) {
                    super.onUpdateFailed(pkg, e)
                    pkg?.let {
                        reportUpdateEvent(it.channel, 1, 1)
                    }
                }

                override fun onUpdateStart(pkg: UpdatePackage?) {
                    super.onUpdateStart(pkg)
                    pkg?.let {
                        reportUpdateEvent(it.channel, 0, 0)
                    }
                }

                override fun onUpdateSuccess(pkg: UpdatePackage?, version: Long) {
                    super.onUpdateSuccess(pkg, version)
                    JSDataPreloadManager.clearCache(pkg?.channel)
                    pkg?.let {
                        reportUpdateEvent(it.channel, 1, 0)
                    }

                }
            })

            // Built from the fields assigned above, so those assignments must stay ahead of this
            // builder.
            val config = GeckoGlobalConfig
                .Builder(this.context)
                .netStack(netStack)
                .statisticMonitor { event, params ->
                    reportStatisticEvent(event, params)
                }
                .host(host)
                .appVersion(appVersion)
                .appId(appId)
                .region(region)
                .rootDirectory(resDir)
                .deviceId(deviceId)
                .env(getEnvType())
                .monitorConfig(GeckoMonitorConfig(ServiceLocator.getService(IAppContextProvider::class.java,"com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")))
                .build()
            GeckoEnvironment.v().u(config)
            GeckoEnvironment.v().I()

            Logger.d("gecko_env","initGecko: SyncGlobalSettings")
            if (deviceId == "fake_id") {
                AppLogHelper.registerListener(globalListener)
            }

            // Runs before `initialized` is set, so `getOfflineVersion` callers that wait on init
            // see the loaded info.
            loadOfflineInfo()
            initialized = true
        }
    }

    /**
     * A result of 0 selects "gecko_update_start"; any other value selects "gecko_update_result".
     * The third argument is sent as "metrics", and only `onUpdateFailed` passes 1 there.
     */
    private fun reportUpdateEvent(channel: String, result: Int, isRetry: Int) {
        val params = HashMap<String, Any>().apply {
            put(
                "event_name",
                if (result == 0) "gecko_update_start" else "gecko_update_result"
            )
            put("pid", "")
            put("bid", channel)
            put("metrics", isRetry)
            put("platform", 0)
        }
        PageEventTracker()
            .reportPerformanceExtra(params)
            .send()
    }

    /**
     * BOE takes precedence when both flags are set. PROD is used when neither is set.
     */
    private fun getEnvType(): GeckoGlobalConfig.ENVType {
        val envType = ServiceLocator.getService(ILocalTestDepend::class.java,"com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings()
        Logger.d("gecko_env","getEnvTypeFromLocalTest: "+envType)
        if (envType.isBoe) {
            return GeckoGlobalConfig.ENVType.BOE
        } else if (envType.isDev) {
            return GeckoGlobalConfig.ENVType.DEV
        }
        return GeckoGlobalConfig.ENVType.PROD
    }

    /**
     * A null id is ignored. Otherwise the field is updated first, then the id goes to the default
     * client from `getGecko()` and to the global environment. This must not run before `init()`,
     * because `getGecko` reads the lateinit fields.
     */
    private fun applyDeviceId(deviceId: String?) {
        deviceId?.let {
            this.deviceId = it
            getGecko().k(deviceId)
            GeckoEnvironment.v().F(it)
        }
    }

    /**
     * Does nothing if there is no launch intent. Otherwise it starts the launcher, finishes every
     * tracked activity except the first in `allActivities()` order that is not already finishing,
     * and then ends the process with status 0.
     */
    fun restartApp() {
        ServiceLocator.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.let { context ->
            getLaunchIntent(context)?.let {
                context.startActivity(it)
                ActivityStack.allActivities().drop(1).forEach { act ->
                    if(!act.isFinishing)
                        act.finish()
                }
                Runtime.getRuntime().exit(0)
            }
        }
    }



    /**
     * Reads the `context` field, so it needs `init()` to have assigned it. It replaces any earlier
     * info, and a failed read leaves null.
     */
    fun loadOfflineInfo() {
        // Read local offlineInfo
        offlineInfo =
            readBuiltinInfo(context, "offline/builtin_info.json")
    }

    /**
     * `readLine` drops line breaks, so the JSON is parsed from the lines joined together. Any
     * `IOException`, including a missing asset, is printed and null is returned.
     */
    private fun readBuiltinInfo(context: Context, builtinInfoFilePath: String): OfflineInfo? {
        var offlineInfo: OfflineInfo? = null
        val infoBuilder = StringBuilder()
        try {
            val inputStream = context.assets.open(builtinInfoFilePath)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                infoBuilder.append(line)
            }
            inputStream.close()
            val infoJson: String = infoBuilder.toString()
            val gson = GsonProvider.getDefaultGson()
            offlineInfo = JsonUtils.fromJson(gson, infoJson, OfflineInfo::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return offlineInfo
    }

    /**
     * Both helpers forward to `AppLogHelper.sendEvent`. `logStatistic` is the per-client hook set
     * in `getGecko`, and `reportStatisticEvent` is the global monitor set in `init()`.
     */
    companion object {
        private fun logStatistic(event: String, params: JSONObject) {
            AppLogHelper.sendEvent(event, params)
        }

        private fun reportStatisticEvent(event: String, params: JSONObject) {
            AppLogHelper.sendEvent(event, params)
        }
    }
}
