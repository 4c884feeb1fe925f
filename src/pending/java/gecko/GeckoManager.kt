/*
 * Sets up a resource-update service once, then serves channel updates and reads downloaded files
 * from a per-app resource directory. init() pulls app, device and config values from
 * ServiceRegistry into lateinit fields. It builds and starts the global GeckoEnvironment, hooks an
 * update listener that reports start and result events, and loads the builtin channel versions
 * from an asset JSON. Every later member reads those fields, so init() must run first or a
 * lateinit or notNull read will throw. Client creation, update checks and file reads then reuse
 * the stored access key, host, region and resource directory.
 */
package gecko

import android.content.Context
import android.content.Intent
import app.activity.ActivityTracker
import analytics.events.PageEventTracker
import app.datetime.ContextualInfoProvider
import app.device.RegionListener
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import app.tracking.AppLogTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import app.shop.LocalTestDepend
import builtin.BuiltinInfo
import channel2.UpdateListener
import com.bytedance.common.utility.Logger
import com.bytedance.lanvera.GeckoClient
import com.bytedance.lanvera.GeckoClientConfig
import com.bytedance.lanvera.GeckoClientRegistry
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.GeckoGlobalConfig
import com.bytedance.lanvera.OptionCheckUpdateParams.CustomValue
import com.bytedance.lanvera.model.CheckRequestBodyModel
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.i18n.magellan.infra.lanvera.impl.LanveRaNetImpl
import com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.config.ApiHostSetting
import com.bytedance.i18n.magellan.spark_kit.jsdataopt.JSDataPreloadManager
import com.bytedance.keva.Keva
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import executor.ExecutorDispatchers
import geckoservice.RendaVexService
import geckoservice.GeckoGroup
import geckoservice.GeckoListener
import geckoservice.GeckoService
import geo.CountryCode
import json.GsonProvider
import json.parseJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetWork
import resloader.ResLoader
import update.ttp.GeckoTtpValidator
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.properties.Delegates

/**
 * Implements GeckoService. Mutable state is written once inside init()'s lock, and the ResLoader
 * is swapped under the same instance lock.
 */
class GeckoManager : GeckoService {

    /**
     * Set only when getGeckoClient creates a client for a null access key.
     */
    private var geckoClient: GeckoClient? = null
    /**
     * Points at the resource directory inside filesDir. It is also registered with
     * GeckoEnvironment for accessKey, and every ResLoader and client is rooted there.
     */
    private lateinit var resDir: File
    private lateinit var accessKey: String
    /**
     * Delegates.notNull throws IllegalStateException if this is read before init() assigns it.
     */
    private var appId: Long by Delegates.notNull()
    private lateinit var context: Context
    private lateinit var appVersion: String
    private lateinit var host: String
    /**
     * Holds "fake_id" when the provider had no id at init time, until updateListener pushes a real
     * one.
     */
    private lateinit var deviceId: String
    private lateinit var region: String
    private lateinit var netWork: NetWork
    /**
     * Stays null until loadOfflineInfo runs, and also when the asset can't be read;
     * getBundleVersion then returns 0.
     */
    private var builtinInfo: BuiltinInfo? = null

    /**
     * Volatile lets the unlocked early return in init() see a true written by another thread
     * inside the lock, which is the double-checked locking pattern.
     */
    @Volatile
    private var initialized = false
    private var resLoader: ResLoader? = null
    private val keva: Keva = Keva.getRepo("gecko_init_shop_region")

    /**
     * Does nothing while ApiHostSetting is disabled. Otherwise it saves the region code under
     * "shop_region" and starts an IO coroutine that collects the auth status flow into an
     * AuthStatusCollector bound to this manager for as long as the flow emits.
     */
    private fun storeShopRegion(shopRegion: CountryCode) {
        if (!ApiHostSetting.getSetting().isEnabled()) {
            return
        }

        keva.storeString(GECKO_SHOP_REGION_KEY, shopRegion.code)

        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            ServiceRegistry.first(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            )
                .authStatusFlow.collect(
                    AuthStatusCollector(this@GeckoManager)
                )
        }
    }

    /**
     * Reads the asset line by line and joins the lines without separators, which is harmless for
     * JSON, then parses the text with the shared Gson. An IOException, such as a missing asset, is
     * printed and gives null.
     */
    private fun loadBuiltinInfo(context: Context, filePath: String): BuiltinInfo? {
        var result: BuiltinInfo? = null
        try {
            val inputSream = context.assets.open(filePath)
            val br = BufferedReader(InputStreamReader(inputSream))
            var line: String? = br.readLine()
            val sb = StringBuilder()
            while (line != null) {
                sb.append(line)
                line = br.readLine()
            }

            // Closing the underlying stream is enough, since the readers only wrap it.
            inputSream.close()

            val gson: Gson = GsonProvider.getDefaultGson()
            result = gson.parseJson(sb.toString(), BuiltinInfo::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * A type of EVENT_START (0) gives "gecko_update_start" and any other value gives
     * "gecko_update_result". For example, a failed update passes (1, 1), which sends
     * "gecko_update_result" with metrics 1.
     */
    private fun reportUpdateEvent(channel: String, type: Int, result: Int) {
        val l = HashMap<String, Any?>()
        l["event_name"] = if (type == 0) "gecko_update_start" else "gecko_update_result"
        l["pid"] = ""
        l["bid"] = channel
        l["metrics"] = result
        l["platform"] = 0

        PageEventTracker().reportPerformanceExtra(l).send()
    }

    /**
     * A null id is ignored. Otherwise the field, the client from getGeckoClient() and the global
     * environment all get the same id, so later requests carry it.
     */
    private fun setDeviceId(did: String?) {
        if (did != null) {
            deviceId = did
            getGeckoClient().updateDeviceId(did)
            GeckoEnvironment.getInstance().updateDeviceId(did)
        }
    }

    /**
     * Registered only when init() had to use the placeholder id. The refreshed and loaded
     * callbacks re-read the provider's id on success, while a change event passes the new id
     * directly.
     */
    private val updateListener = object : RegionListener {
        override fun onDeviceIdRefreshed(success: Boolean, noPreviousDid: Boolean) {
            if (success) {
                setDeviceId(
                    ServiceRegistry.first(
                        IUserContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                    )
                        .deviceId
                )
            }
        }

        override fun onDeviceIdLoaded(success: Boolean) {
            if (success) {
                setDeviceId(
                    ServiceRegistry.first(
                        IUserContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                    )
                        .deviceId
                )
            }
        }

        override fun onDeviceIdChanged(did: String, iid: String) {
            setDeviceId(did)
        }
    }

    /**
     * Returns the last count characters, or the whole string when substring throws. For example,
     * "12345".takeLast(4) gives "2345", while "ab".takeLast(4) gives "ab" because the start index
     * -2 is out of range.
     */
    private fun String.takeLast(count: Int): String {
        val copy = this
        return runCatching {
            copy.substring(copy.length - count, copy.length)
        }.getOrNull() ?: copy
    }

    /**
     * BOE is tested before DEV, so a state that reports both maps to BOE; anything else is PROD.
     */
    private fun getEnvType(): GeckoGlobalConfig.ENVType {
        val state =
            ServiceRegistry.first(
                LocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
            ).getLocalTestState()
        Logger.d("jdoe", "getEnvTypeFromLocalTest: ${state}")
        return when {
            state.isBoe() -> GeckoGlobalConfig.ENVType.BOE
            state.isDev() -> GeckoGlobalConfig.ENVType.DEV
            else -> GeckoGlobalConfig.ENVType.PROD
        }
    }

    /**
     * Double-checked locking: concurrent callers block on the lock, and only the first runs the
     * body. initialized is set as the last step, so a caller that sees true also sees every field
     * assigned.
     */
    override fun init() {
        if (initialized) {
            return
        }
        synchronized(this) {
            if (!initialized) {
                storeShopRegion(
                    ServiceRegistry.first(
                        RendaVexService::class.java,
                        "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"
                    ).region
                )
                val appContextProvider = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                val rendaVexService = ServiceRegistry.first(
                    RendaVexService::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"
                )

                val userContextProvider = ServiceRegistry.first(
                    IUserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                )

                context = appContextProvider.context
                accessKey = rendaVexService.getAccessKey()
                appId = appContextProvider.getAppId()
                appVersion = appContextProvider.versionName
                host = rendaVexService.getHost()
                deviceId = userContextProvider.deviceId
                // isBlank covers both an empty id and a whitespace-only id.
                if (deviceId.isBlank()) {
                    deviceId = "fake_id"
                }

                // Resource directory inside the app's files directory
                resDir = PolarisFileWrapper(
                    appContextProvider.context.filesDir,
                    rendaVexService.getResDirName()
                )

                netWork = LanveRaNetImpl()

                // Falls back to an empty region when the region source returns null.
                region =
                    ServiceRegistry.first(ContextualInfoProvider::class.java, "com/bytedance/i18n/magellan/infra/region/api/IRegionManager")
                        .readSource(context)
                        ?: ""

                GeckoEnvironment.getInstance().registerAccessKeyDir(accessKey, resDir.toString());

                // The business_version value is a lambda, so appVersion is read when the parameter
                // is requested.
                val sGeckoBusinessVersion = HashMap<String, CustomValue>()
                sGeckoBusinessVersion["business_version"] = CustomValue { appVersion }
                GeckoEnvironment.getInstance().setCustomParams(accessKey, sGeckoBusinessVersion);

                // Reports only when a package is present: start sends (0, 0), failure (1, 1) and
                // success (1, 0). On success the JS preload cache for the channel is cleared
                // first, even when the package is null.
                GeckoEnvironment.registerUpdateListener(object : UpdateListener() {
                    override fun onUpdateFailed(updatePackage: UpdatePackage?, throwable: Throwable?) {
                        super.onUpdateFailed(updatePackage, throwable)
                        if (updatePackage != null) {
                            val channel = updatePackage.channel
                            reportUpdateEvent(channel, EVENT_UPDATE, RESULT_ERROR)
                        }
                    }

                    override fun onUpdateStart(updatePackage: UpdatePackage?) {
                        super.onUpdateStart(updatePackage)
                        if (updatePackage != null) {
                            val channel = updatePackage.channel
                            reportUpdateEvent(channel, EVENT_START, RESULT_SUCCESS)
                        }
                    }

                    override fun onUpdateSuccess(updatePackage: UpdatePackage?, version: Long) {
                        super.onUpdateSuccess(updatePackage, version)
                        JSDataPreloadManager.clearCache(updatePackage?.channel)
                        if (updatePackage != null) {
                            val channel = updatePackage.channel
                            reportUpdateEvent(channel, EVENT_UPDATE, RESULT_SUCCESS)
                        }
                    }
                })

                val injectedAppContextProvider = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )

                // The !! operators make a null event or params throw NullPointerException inside
                // the monitor callback.
                val geckoGlobalConfigBuilder =
                    GeckoGlobalConfig.Builder(context)
                        .netStack(netWork)
                        .statisticMonitor { event, params ->
                            AppLogTracker.logMonitorEvent(event!!, params!!)
                        }
                        .host(host)
                        .appVersion(appVersion)
                        .appId(appId)
                        .region(region)
                        .rootDirectory(resDir)
                        .deviceId(deviceId)
                        .env(getEnvType())
                        .monitorConfig(MonitorConfig(injectedAppContextProvider))
                // The resource validator is attached only while the experiment is enabled.
                if (GeckoResourceValidationExp.isEnabled()) {
                    geckoGlobalConfigBuilder.resourceValidator(
                        GeckoTtpValidator()
                    )
                }
                val geckoGlobalConfig = geckoGlobalConfigBuilder
                    .build()
                // The environment must be initialised with the built config before global settings
                // are synced.
                GeckoEnvironment.getInstance().init(geckoGlobalConfig)
                GeckoEnvironment.getInstance().syncGlobalSettings()
                Logger.d("jdoe", "initGecko: SyncGlobalSettings")
                // An equality check against the placeholder means the listener is registered only
                // when no real id existed at init time.
                if (deviceId == "fake_id") {
                    AppLogTracker.registerListener(updateListener)
                }
                // Runs before initialized becomes true, so builtinInfo is loaded for any caller
                // that passes the early check.
                loadOfflineInfo()
                this.initialized = true
            }
        }
    }

    /**
     * Nothing happens when the package has no launch intent. Otherwise the launcher activity
     * starts in a cleared new task, the other tracked activities are finished, and the process
     * exits with status 0.
     */
    fun restartApp() {
        val context = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val intent = getLaunchIntent(context)
        if (intent != null) {
            context.startActivity(intent)
            // drop(1) skips the first activity in the tracked list, so only the rest are finished
            // here.
            ActivityTracker.getActivities().drop(1).forEach {
                if (!it.isFinishing) {
                    it.finish()
                }
            }
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Returns null when the package has no launcher activity.
     */
    private fun getLaunchIntent(context: Context): Intent? {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.let {
            // Clear out every existing activity of the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // NEW_TASK is required alongside CLEAR_TASK for the clear to take effect.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }


    /**
     * Releases the previous loader and installs a new one under the lock, then checks for
     * "channel/bundle". Any exception from exists is reported as false.
     */
    override fun loadBundle(channel: String, bundle: String): Boolean {
        synchronized(this) {
            resLoader?.release()
            val loader = ResLoader(context, accessKey, resDir)
            resLoader = loader
            return try {
                loader.exists("$channel${File.separator}$bundle")
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Matches channel names case-insensitively, so "Home" finds "home". It returns 0 when
     * builtinInfo is null, no channel matches, or the version is null.
     */
    override fun getBundleVersion(channel: String): Long {
        return builtinInfo?.getChannels()?.firstOrNull { item ->
            item.getChannel().equals(channel, ignoreCase = true)
        }?.getVersion() ?: 0
    }

    /**
     * An empty channel list calls only onFinish. Otherwise one request map is keyed by the given
     * access key, or the config service's key when null, and maps to one TargetChannel per name.
     */
    override fun fetchUpdates(
        channels: List<String>,
        geckoListener: GeckoListener?,
        accessKey: String?
    ) {

        if (channels.isEmpty()) {
            geckoListener?.onFinish()
            return
        }

        val targetChannels = channels.map {
            CheckRequestBodyModel.TargetChannel(it)
        }
        val map = mapOf((accessKey ?: ServiceRegistry.first(
            RendaVexService::class.java,
            "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"
        ).getAccessKey()) to targetChannels)

        // Forwards each callback unchanged to the listener, and does nothing when no listener was
        // given.
        val callback = object : OnUpdateFinish {
            override fun onSuccess(code: Int) {
                geckoListener?.onSuccess(code)
            }

            override fun onFail(code: Int, exception: java.lang.Exception?) {
                geckoListener?.onFail(code, exception)
            }

            override fun onDownloadSuccess(code: Int) {
                geckoListener?.onDownloadSuccess(code)
            }

            override fun onDownloadFail(code: Int, exception: Exception?) {
                geckoListener?.onDownloadFail(code, exception)
            }

            override fun onFinish() {
                geckoListener?.onFinish()
            }
        }

        getGeckoClient(accessKey).checkUpdate(map, callback)
    }

    /**
     * Returns the registry's client for the key when one exists. Otherwise it builds a client from
     * the values stored by init(), using the access key as the default channel name, with
     * asynchronous checks disabled.
     */
    override fun getGeckoClient(accessKey: String?): GeckoClient {
        val isDefaultClient = accessKey == null
        val tempAccessKey = accessKey ?: this.accessKey
        val geckoClient = GeckoClientRegistry.getClient(tempAccessKey)
        return if (geckoClient != null) {
            geckoClient
        } else {
            val builder = GeckoClientConfig.GeckoClientBuilder(context)
                .geckoAccessKey(tempAccessKey)
                .defaultAppID(appId)
                .defaultHost(host)
                .defaultRegion(region)
                .defaultAppVersion(appVersion)
                .defaultChannelName(tempAccessKey)
                .defaultNetWork(netWork)
                .defaultRootDir(resDir)
                .defaultDeviceID(deviceId)
                .canAsyncCheck(false)
                .optionCheckUpdateParamsCallback {
                    event, params ->
                    AppLogTracker.logMonitorEvent(event!!, params!!)
                }.build()
            val client = GeckoClient.create(builder)
            // Only a client built for a null key is kept in the geckoClient field.
            if (isDefaultClient) {
                this.geckoClient = client
            }
            return client
        }
    }

    /**
     * Swaps the ResLoader like loadBundle does. It returns null when the path doesn't exist or
     * opening fails, and the caller owns any stream it returns.
     */
    override fun openBundleStream(relativePath: String): InputStream? {
        synchronized(this) {
            resLoader?.release()
            val loader = ResLoader(context, accessKey, resDir)
            resLoader = loader
            if (loader.exists(relativePath)) {
                return try {
                    loader.openStream(relativePath)
                } catch (throwable: Throwable) {
                    Logger.d("readGeckoFile", throwable.stackTrace.contentToString())
                    null
                }
            }
        }
        return null
    }

    /**
     * Runs on the IO dispatcher. It keeps the non-empty subdirectories of the root, sorts them
     * with GeckoDirectoryComparator, and joins the last four characters of each one's first child
     * directory name. For example, children "1700001234" and "42" give "1234-42"; a directory with
     * no child directory contributes "none". Any exception yields "".
     */
    override suspend fun getGeckoChannelVersion() = withContext(ExecutorDispatchers.ioDispatcher) {
        runCatching {
            // Turns into "null" when the root directory cannot be listed
            PolarisFileWrapper(ResLoader(context, accessKey, resDir).getRootPath()).listFiles()?.filter { file ->
                file.listFiles()?.isNotEmpty() == true
            }?.sortedWith(GeckoDirectoryComparator())?.let {
                StringBuilder().apply {
                    it.forEach { file ->
                        val childDir = file.listFiles()?.firstOrNull { it.isDirectory }?.name?.takeLast(4) ?: "none"
                        append(childDir)
                        // The separator is skipped after the element equal to the list's last one.
                        if (file != it.last()) append("-")
                    }
                }
            }.toString()
        }.getOrNull() ?: ""
    }

    /**
     * Checks the group by name with this manager's own access key. Only failures reach the
     * listener, always with code 0.
     */
    override fun checkGroup(group: GeckoGroup, geckoListener: GeckoListener?) {
        val s = group.getGroupName()
        getGeckoClient(accessKey).checkGroupUpdate(s, object :
            OnCheckGroupFinish {
            override fun onFail(throwable: Throwable?) {
                geckoListener?.onFail(0, throwable)
            }
        })
    }

    /**
     * Finds the first sorted non-empty directory whose name contains c as a substring, so "home"
     * also matches "home_v2". It returns the full name of that directory's first child directory,
     * or null when nothing matches or an exception occurs.
     */
    override suspend fun getChannelVersion(c: String): String? = withContext(ExecutorDispatchers.ioDispatcher) {
        runCatching {
            PolarisFileWrapper(ResLoader(context, accessKey, resDir).getRootPath()).listFiles()?.filter { file ->
                file.listFiles()?.isNotEmpty() == true
            }?.sortedWith(GeckoDirectoryComparator())?.find {
                it.name.contains(c)
            }?.listFiles()?.firstOrNull { it.isDirectory }?.name
        }.getOrNull()
    }

    /**
     * Reads a fixed asset path using the context from init(), replacing any earlier builtinInfo.
     */
    fun loadOfflineInfo() {
        builtinInfo = loadBuiltinInfo(context, "offline/builtin_info.json")
    }

    /**
     * The event types and result codes passed to reportUpdateEvent, plus the storage key used by
     * storeShopRegion.
     */
    companion object {
        private const val GECKO_SHOP_REGION_KEY = "shop_region"
        private const val EVENT_START = 0
        private const val EVENT_UPDATE = 1
        private const val RESULT_SUCCESS = 0
        private const val RESULT_ERROR = 1
    }
}
