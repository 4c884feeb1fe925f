/*
 * Wires the SDK's components together and drives activation. activate() stores the activation
 * context and then takes one of two paths. On the first run, or when RemoteConfig reports a
 * version change, it builds the essential components and loads the local configs while the caller
 * waits. It then starts the heavy components, the activation and heartbeat use cases and the
 * schedulers on an IO coroutine, and starts the PKI fetch and a repeating cloud config loop.
 * Otherwise it only refreshes the experiment group and reruns activation. Every config application
 * goes through onConfigLoaded under the shared companion lock, and readiness is published through
 * ReadinessLock and the native caller's unlock.
 */
package app.sdk.core

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import app.activation.ActivationCallback
import app.activation.ActivationContext
import app.activation.ActiveResult
import app.bridge.OrbuActivator
import app.compat.CompatHelper
import config3.ConfigType
import config3.Endpoint
import config3.GeneralConfig
import config3.OrbuCodeConfig
import config3.ServerConfig
import config3.decodeContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.result.Result
import network.result.Result.Failure
import network.result.Result.Success
import ttp.orbu.sdk.netnative.TTPOrbuNetworkCaller

/**
 * The companion's `instance` keeps this graph, and the Context fields it holds, reachable from a
 * static field; the lint suppression covers that.
 */
@SuppressLint("StaticFieldLeak")
internal class DependencyGraph @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) constructor() {

    private val tag = DependencyGraph::class.simpleName
    /**
     * Set to true only as the last step of initEssentialComponents, and cleared by resetState.
     * canInitEssentials reads it to decide whether activate rebuilds everything or takes the light
     * path.
     */
    private var essentialComponentsReady: Boolean = false

    /** Whether the essential components are built (a clean-up before then is out of sequence). */
    val isInitialized: Boolean
        get() = essentialComponentsReady
    /**
     * Created once with the graph and never replaced by initEssentialComponents. It is handed to
     * the PKI repository, initialized in initHeavyComponents, configured by applyGeneralConfig and
     * started by activateSchedulers, so every rebuild reuses the same instance.
     */
    private var schedulerManager: EventHandler = EventHandler()
    /**
     * These lateinit fields are assigned in activate or initEssentialComponents. Reading one
     * before then throws UninitializedPropertyAccessException, so perfScore, onConfigLoaded and
     * the heavy components depend on activate having run first.
     */
    internal lateinit var serverConfigManager: SessionStore
    internal lateinit var appContext: Context
    internal lateinit var networkModule: ClientFactory
    internal lateinit var databaseManager: DatabaseCleaner
    internal lateinit var sessionIdManager: SessionTracker
    internal lateinit var ttpOrbuContext: ActivationContext
    internal lateinit var networkManager: RetrofitNetworkManager
    internal lateinit var pkiRepository: Starter
    /**
     * Filled from the package name in initEssentialComponents and passed to the logging and
     * sampling repositories.
     */
    lateinit var appId: String
    internal lateinit var configurationInterceptor: ServerConfigInterceptor
    internal lateinit var eventsRegistry: EventHandlerRegistry
    /**
     * Set by markActivated for every channel state except PRE_ACTIVE, and cleared by resetState.
     */
    private var activationFlag: Boolean = false
    /**
     * Derived from the channel state in activate and passed to initNetworkCaller, which enables
     * the runtime and the native validator unless the state is InActive.
     */
    var activationState: ActivationState = ActivationState.InActive
        private set
    /**
     * Chooses between initializing and updating the native validator in initOrbuCodeRuntime. It
     * becomes true only after an initialization that returns status 0, and resetState leaves it as
     * it is.
     */
    private var nativeValidatorInitialized: Boolean = false
    /**
     * Holds the PKI fetch started by fetchNetworkResources.
     */
    private var preActivationJob: Job? = null
    /**
     * Holds the current round of the cloud config loop. While it is non-null,
     * fetchNetworkResources starts no second loop; resetState cancels it and sets it back to null.
     */
    private var configLoadJob: Job? = null

    @Volatile
    var orbuCodeRuntime: OrbuValidator? = null
        internal set

    val perfScore: Long?
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        get()
        {
            // Passes the optional "perfScore" extra value, the configuration endpoint's
            // serviceDeferInterval and an event queue to computeAdaptiveDelay.
            val perfScore10 =
                ttpOrbuContext.extraInfo.opt("perfScore").let {
                    computeAdaptiveDelay(
                        it,
                        serverConfigManager.load(Endpoint.CONFIGURATION).serviceDeferInterval,
                        StoreProvider.instance.store.logger.createEventQueue(),
                    )
                }
            // A result of 0 or less becomes null, so fetchNetworkResources skips its delay. For
            // example, 0 gives no wait, while 1500 makes the PKI coroutine wait 1500 ms before
            // building its client.
            return perfScore10.takeIf { it > 0L }
        }

    // Resets the essential component state.
    fun resetState() {
        // Clearing readiness makes the next activate rebuild the essential components. Cancelling
        // and clearing configLoadJob lets fetchNetworkResources start a fresh config loop. The PKI
        // job, the native validator flag and the runtime are left untouched.
        essentialComponentsReady = false
        activationFlag = false
        configLoadJob?.cancel()
        configLoadJob = null

    }

    private fun fetchNetworkResources() {
        val eventRegistry = StoreProvider.instance.store.logger.createEventQueue()
        // The PKI certificates are fetched only when the event queue validates "pki". The work
        // runs on its own IO coroutine, so it overlaps the heavy components launched by activate.
        if (eventRegistry.validate("pki")) {
            preActivationJob = CoroutinesManager.launchGlobalCoroutineIO {
                perfScore?.let { delay(it) }
                // The PKI client gets its own interceptor bound to the PKI endpoint's server
                // config. The listener is attached before fetchLatestCerts so that the fetch can
                // use the new API.
                val runtimeModule = ServerConfigInterceptor2(Endpoint.PKI, serverConfigManager)
                val orbuCodeModule = networkModule.createClient(runtimeModule)
                val activationModule = networkModule.createPkiApi(orbuCodeModule)
                pkiRepository.setListener(activationModule)
                pkiRepository.fetchLatestCerts()
            }
        }

        if (configLoadJob == null) {
            // olderVersionEnabled selects between two loops. The V14 loop fetches the general and
            // code configs one after the other, while the V15 loop fetches them in parallel. Both
            // begin with shouldDelay set to true.
            if (RemoteConfig.instance.olderVersionEnabled) {
                loadCloudConfigV14(true)
            } else {
                loadCloudConfigV15(true)
            }
        }
    }

    // Initializes the time consuming components.
    private fun initHeavyComponents() {
        // Runs on the IO coroutine launched by activate, after the essential components exist,
        // since it reads networkManager, serverConfigManager, sessionIdManager, eventsRegistry and
        // appId. It must finish before activateSchedulers, because the scheduler is only
        // initialized here.
        Logger2.logDebug("Init essential but time consuming components", tag)
        databaseManager = DatabaseCleaner(appContext)
        val db = DatabaseProvider.getDatabase(databaseManager.context)

        // Logging and sampling each get a separate client whose interceptor reads that endpoint's
        // server config, so endpoint settings saved by applyGeneralConfig apply per API.
        val runtimeModule = ServerConfigInterceptor2(Endpoint.LOGGING, serverConfigManager)
        val orbuCodeModule = networkModule.createClient(runtimeModule)
        val activationModule = networkModule.createLoggingApi(orbuCodeModule)

        val runtimeModule2 = ServerConfigInterceptor2(Endpoint.SAMPLING, serverConfigManager)
        val orbuCodeModule2 = networkModule.createClient(runtimeModule2)
        val activationModule2 = networkModule.createSamplingApi(orbuCodeModule2)

        val eventAccess = RetrofitLoggingRepository(
            networkManager,
            activationModule,
            serverConfigManager,
            appId
        )
        val eventQueue = RetrofitSamplingRepository(
            networkManager,
            activationModule2,
            appContext,
            serverConfigManager,
            appId
        )
        val eventStore = EventRepository(
            db.eventDao(),
            eventsRegistry
        )
        val eventsManager = SentEventStore(
            db.eventSentDao()
        )

        schedulerManager.initialize(
            eventStore, eventsManager,
            eventAccess,
            sessionIdManager,
            eventQueue,
            StoreProvider.instance.store.logger.createDeviceIdProvider(),
            HashCashGenerator(StoreProvider.instance.store.logger.frameworkModule.secureRandom),
        )

        // Crash log monitoring starts last, on its own coroutine, once the scheduler and
        // repositories are set up.
        startCrashLogsMonitoring()
    }

    /**
     * Returns true before the first build, and also whenever RemoteConfig reports
     * olderVersionChanged, even if the components are already built. For example, ready with no
     * version change gives false, and activate takes the light path.
     */
    private fun canInitEssentials() = !essentialComponentsReady || RemoteConfig.instance.olderVersionChanged

    companion object {

        /**
         * Shared by onConfigLoaded, so config applications from the local load, the V14 loop and
         * the two parallel V15 fetches never run at the same time.
         */
        internal val lock = Any()

        /**
         * Replaced by activate with the graph being activated. RetrofitLoggingRepository reads
         * appContext through this field.
         */
        @JvmStatic
        var instance: DependencyGraph = DependencyGraph()

        val stateHolder: ReadinessLock = ReadinessLock
    }

    fun loadLocalConfig() {
        // runBlocking makes the caller wait until both local configs are fetched and applied. The
        // caller here is activate, which holds the graph's monitor while it waits.
        runBlocking {
            val generalConfigStartTime = ProfilingPerfUtils.getInstance().startTimer()

            val generalConfigResult =
                StoreProvider.instance.store.config.createCryptoPipeline().fetch()
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.loadLocalConfig().SetLocalGeneralConfigUseCase",
                generalConfigStartTime,
                logTiming = true,
                message = tag,
            )
            // A failed fetch is only logged. onConfigLoaded still runs next, using whatever the
            // config holder currently returns.
            when(generalConfigResult){
                is Success<*, *> -> Logger2.logDebug("$tag.loadLocalConfig().SetLocalGeneralConfigUseCase -> Result: ${generalConfigResult.data}", tag)
                is Failure<*, *> -> Logger2.logDebug("$tag.loadLocalConfig().SetLocalGeneralConfigUseCase -> Result: ${generalConfigResult.error}", tag)
            }

            val generalLoadedStartTime = ProfilingPerfUtils.getInstance().startTimer()
            // The general config is applied before the code config because initOrbuCodeRuntime
            // reads GeneralConfigHolder when it builds the runtime.
            onConfigLoaded(ConfigType.GeneralType)
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.loadLocalConfig().onConfigLoaded(genConfig)",
                generalLoadedStartTime,
                logTiming = true,
                message = tag,
            )

            val orbucodeConfigStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val setLocalOrbucodeConfigResult =
                StoreProvider.instance.store.config.createLegacyPipeline().fetch()
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.loadLocalConfig().SetLocalOrbucodeConfigUseCase",
                orbucodeConfigStartTime,
                logTiming = true,
                message = tag,
            )
            when(setLocalOrbucodeConfigResult){
                is Success<*, *> -> Logger2.logDebug("$tag.loadLocalConfig().SetLocalOrbucodeConfigUseCase -> Result: ${setLocalOrbucodeConfigResult.data}", tag)
                is Failure<*, *> -> Logger2.logDebug("$tag.loadLocalConfig().SetLocalOrbucodeConfigUseCase -> Result: ${setLocalOrbucodeConfigResult.error}", tag)
            }

            val orbucodeLoadedStartTime = ProfilingPerfUtils.getInstance().startTimer()
            onConfigLoaded(ConfigType.OrbuCodeType)
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.loadLocalConfig().onConfigLoaded(orbuConfig)",
                orbucodeLoadedStartTime,
                logTiming = true,
                message = tag,
            )
        }
    }

    private fun isRuntimeReady(): Boolean {
        // Copies the volatile field once, so the null check and isReady() act on the same runtime
        // even if another thread replaces it in between.
        val orbuCodeRuntime = orbuCodeRuntime
        return orbuCodeRuntime != null && orbuCodeRuntime.isReady()
    }

    private fun startCrashLogsMonitoring() {
        CoroutinesManager.launchGlobalCoroutineIO {
            // Builds the crash log directory by joining filesDir and the stored relative path as
            // plain strings. CrashLogResultCollector only logs each result.
            val crashLogsPath = "${appContext.filesDir}${StoreProvider.instance.store.storage.crashLogPath}"
            StoreProvider.instance.store.config.createCrashCollector().execute(
                CrashLogBaseParams(crashLogsPath)
            ).collect(CrashLogResultCollector())
        }
    }

    private fun applySandboxRulesGroup() {
        // Used on the light activation path, where the interceptor is kept. It copies the
        // experiment group from the new context's extra info into the existing configuration
        // params.
        configurationInterceptor.configurationParams.experimentGroup = ttpOrbuContext.extraInfo.optString("sandbox_rules_experiment_group")
    }

    /// Runs the activation use case and, when it succeeds, the heartbeat use case.
    private suspend fun activateServices() {
        // Both use cases run on the caller's coroutine and are timed. A failure is only logged and
        // is not retried here.
        Logger2.logInfo("activateServices -> Start", tag)
        val activationStartTime = ProfilingPerfUtils.getInstance().startTimer()
        val activationUseResult =
            StoreProvider.instance.store.config.createSessionHandler().fetch()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.ActivationUseCase",
            activationStartTime,
            logTiming = true,
            message = tag,
        )
        when (activationUseResult) {
            is Success<*, *> ->  Logger2.logDebug("activateServices -> ActivationUseCase Result: ${activationUseResult.data::class.simpleName}", tag)
            is Failure<*, *> -> {
                Logger2.logDebug("activateServices -> ActivationUseCase Result: ${activationUseResult.error::class.simpleName}", tag)
            }
        }

        // The heartbeat runs only after activation succeeds, so a failed activation skips it
        // entirely.
        if (activationUseResult is Success) {
            val heartbeatStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val heartbeatUseCaseResult =
                StoreProvider.instance.store.config.createPoster().fetch()
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.HeartbeatUseCase",
                heartbeatStartTime,
                logTiming = true,
                message = tag,
            )
            when(heartbeatUseCaseResult){
                is Success<*, *> -> Logger2.logDebug("activateServices -> HeartbeatUseCase Result: ${heartbeatUseCaseResult.data::class.simpleName}", tag)
                is Failure<*, *> -> Logger2.logDebug("activateServices -> HeartbeatUseCase Result: ${heartbeatUseCaseResult.error::class.simpleName}", tag)
            }
        }

        Logger2.logDebug("activateServices -> All services activated using NewArch activation and heartbeat", tag)
    }

    fun initNetworkCaller(context: Context, state: ActivationState){
        // Set is Enabled
        val isEnabled = (state != ActivationState.InActive)
        orbuCodeRuntime?.setEnabled(isEnabled)
        TTPOrbuNetworkCaller.init(context)
        TTPOrbuNetworkCaller.setNativeValidatorEnable(isEnabled)
        TTPOrbuNetworkCaller.setNativeActivationState(state.label)

        // The extra info values are turned into strings so the native caller receives a
        // String-to-String map.
        val sandboxExtraInfo = ttpOrbuContext.extraInfo.toMap().entries.map { it.key to it.value.toString() }

        // Set sandbox extra info
        TTPOrbuNetworkCaller.setExtraInfo(sandboxExtraInfo.toMap())
        Logger2.logDebug("orbuCodeRuntime is activated: state - $state", tag)
    }



    fun markActivated(state: OrbuActivator.ChannelState) {
        // PRE_ACTIVE leaves the flag unchanged, so a flag already set by an earlier activation
        // stays true.
        when(state) {
            OrbuActivator.ChannelState.PRE_ACTIVE -> {
                // no-op
            }
            else -> activationFlag = true
        }
    }

    /**
     * Holds the companion lock for the whole application, and a cast failure propagates to the
     * caller. For the code config it tries the current config first, then resets the holder and
     * tries the reverted one. If both fail, the runtime is cleared.
     */
    fun onConfigLoaded(configType: ConfigType, retry: Boolean = true) = synchronized(lock) {
        Logger2.logDebug("onConfigLoaded gets called", tag)

        when(configType) {
            ConfigType.GeneralType -> {
                val generalConfig = GeneralConfigHolder().get() as GeneralConfig
                applyGeneralConfig(generalConfig)
            }
            ConfigType.OrbuCodeType -> {
                val codeConfig = OrbuConfigHolder().get() as OrbuCodeConfig
                val codeLoaded = initOrbuCodeRuntime(codeConfig, appContext, retry)

                if (!codeLoaded) {
                    // Fall back to the reverted config when the current one cannot be loaded
                    val revertedConfig = OrbuConfigHolder()
                        .apply { reset() }.get() as OrbuCodeConfig
                    val backupLoaded = initOrbuCodeRuntime(revertedConfig, appContext, retry)
                    if (!backupLoaded) {
                        orbuCodeRuntime = null
                    }
                }
                val sandboxPhase = SandboxPhase.OrbuCodeDataLoad

                // The data-load event reaches the Kotlin runtime only if one exists. The native
                // predefined flow runs either way.
                orbuCodeRuntime?.validateRequest(sandboxPhase.toPreDefinedEvent(), null, null)
                TTPOrbuNetworkCaller.processPredefinedFlow(sandboxPhase.code)
                Logger2.logDebug("Predefined dataflow OrbuCodeDataLoad is finished", tag)
            }
        }
    }

    private fun applyGeneralConfig(generalConfig: GeneralConfig) {
        // Pushes event settings, the log id override, the send interval and the challenge type
        // into the shared scheduler before the session tracker and server configs are updated.
        schedulerManager.updateConfigProperties(
            eventSettingList = generalConfig.events,
            logId = generalConfig.logIdOverride,
            sessionTimeout = generalConfig.sendInterval,
            challengeType = generalConfig.requestValidation.challengeType
        )
        sessionIdManager.setFrequency(generalConfig.sessionIdHeaderFrequency)
        // Produces exactly one ServerConfig per Endpoint value, in enum order. The first config
        // whose name matches is used, and an endpoint with no match gets a default ServerConfig.
        // For example, a config listing only LOGGING saves that entry plus a default for PKI,
        // SAMPLING, CONFIGURATION and every other endpoint.
        val serverConfigs = Endpoint.values().map { endpoint ->
            generalConfig.serverConfigs.firstOrNull { it.name == endpoint }
                ?: ServerConfig(endpoint)
        }
        serverConfigManager.save(serverConfigs)
        // Passes the general config's version to the interceptor as a string.
        configurationInterceptor.setCurrentVersion(generalConfig.version.toString())
        Logger2.logDebug("GeneralConfig is loaded", tag)
    }

    @Synchronized
    fun activate(context: ActivationContext, state: OrbuActivator.ChannelState, callback: ActivationCallback) {
        try {
            // Publishing this graph first lets static readers such as RetrofitLoggingRepository
            // find the context assigned on the next lines.
            instance = this
            ttpOrbuContext = context
            appContext = context.applicationContext

            ProfilingPerfUtils.getInstance().prepare(appContext)
            val startTime = ProfilingPerfUtils.getInstance().startTimer()
            StoreProvider.instance.store.network.attachContext(ttpOrbuContext)

            Logger2.installDefaultLogger()
            Logger2.logDebug("Activate sandbox with ttpOrbuContext $context", tag)
            // The channel state is kept twice: mapped to ActivationState here, and stored raw in
            // the shared storage.
            activationState = ActivationState.fromState(state)
            StoreProvider.instance.store.storage.state = state

            // Full path: build the essentials synchronously, then launch the heavy work. Light
            // path (the else branch): refresh the experiment group and rerun activation only, with
            // no new scheduler, PKI fetch or config loop.
            if (canInitEssentials()) {
                val essentialsStartTime = ProfilingPerfUtils.getInstance().startTimer()
                initEssentialComponents(ttpOrbuContext.applicationContext)
                ProfilingPerfUtils.getInstance().recordTiming(
                    "$tag.initEssentialComponents",
                    essentialsStartTime,
                    logTiming = true,
                    message = tag,
                )

                // Create CallNetwork before doing anything.
                initNetworkCaller(appContext, ActivationState.PreActive)

                // These three steps run in order inside one coroutine. activateServices therefore
                // starts only after the scheduler is initialized, and activateSchedulers starts
                // only after activation and the heartbeat finish.
                CoroutinesManager.launchGlobalCoroutineIO {
                    initHeavyComponents()
                    activateServices()
                    activateSchedulers()
                }

                // Called without waiting. It starts its own coroutines, so the PKI fetch and the
                // config loop run alongside the heavy coroutine.
                fetchNetworkResources()
            } else {
                applySandboxRulesGroup()
                CoroutinesManager.launchGlobalCoroutineIO {
                    activateServices()
                }
            }

            markActivated(state)
            // Clears any session parameters held by the tracker before the network caller is
            // reconfigured.
            sessionIdManager.sessionParams = null
            initNetworkCaller(appContext, activationState)
            processSandboxState(state)
            // Returns true only if the native caller initializes and unlockPredefinedDataFlowLock
            // completes without throwing. The callback reports this value in both fields of
            // ActiveResult.
            val result = setStateAndUnlock(ReadinessLock.LockState.Ready)

            //Activation Elapsed Time of the SDK
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.activate",
                startTime,
                logTiming = true,
                message = tag
            )
            Logger2.logDebug("Activating OrbuSDK result: $result", tag)
            callback.onResult(ActiveResult(result, result))
        }
        catch (t: Throwable) {
            // Any failure marks readiness as Broken. setStateAndUnlock still attempts the native
            // unlock, so waiters are released, and the caller is told that activation failed.
            CompatHelper.logDebugThrowable(dependencyGraphLogTag, "Error when activating OrbuSDK", t)
            setStateAndUnlock(ReadinessLock.LockState.Broken)
            callback.onResult(ActiveResult(result = false, callback = false))
        }
    }

    private fun loadCloudConfigV14(shouldDelay: Boolean) {
        // Each round stores its job in configLoadJob, so resetState cancels the round currently in
        // progress.
        configLoadJob = CoroutinesManager.launchGlobalCoroutineIO {
            Logger2.logDebug("$tag.loadCloudConfigV14() -> Start", tag)

            val delayStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val configDelayRetrievalUseCaseResult: Result<ConfigResult, ConfigDelayFailure> =
                StoreProvider.instance.store.config.createUploader().load(
                    ConfigDelayParams(shouldDelay)
                )
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.ConfigDelayRetrievalUseCase",
                delayStartTime,
                logTiming = true,
                message = tag,
            )
            // A failed delay retrieval ends the loop, because the round returns without
            // relaunching.
            when(configDelayRetrievalUseCaseResult) {
                is Success<*, *> -> Logger2.logDebug("$tag.loadCloudConfigV14().ConfigDelayRetrievalUseCase -> Result: ${configDelayRetrievalUseCaseResult.data}", tag)
                is Failure<*, *> -> {
                    Logger2.logDebug("$tag.loadCloudConfigV14().ConfigDelayRetrievalUseCase -> Result: ${configDelayRetrievalUseCaseResult.error}", tag)
                    return@launchGlobalCoroutineIO
                }
            }

            val generalStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val getExternalGeneralConfigUseCaseResult: Result<ConfigEvent, ConfigError> =
                StoreProvider.instance.store.config.createSignedStore().fetch()
            // A config is applied only when the fetch succeeds and reports ConfigUpdated. An
            // unchanged config leaves the runtime and server configs as they are.
            if (getExternalGeneralConfigUseCaseResult is Success<*, *> && getExternalGeneralConfigUseCaseResult.data is ConfigEvent.ConfigUpdated) {
                onConfigLoaded(ConfigType.GeneralType)
            }
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.GetExternalGeneralConfigUseCase",
                generalStartTime,
                logTiming = true,
                message = tag,
            )
            Logger2.logDebug("$tag.loadCloudConfigV14().GetExternalGeneralConfigUseCase -> Result: $getExternalGeneralConfigUseCaseResult", tag)

            val orbucodeStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val getExternalOrbucodeConfigUseCaseResult: Result<ConfigEvent, ConfigError> =
                StoreProvider.instance.store.config.createVersionedSignedStore().fetch()
            if (getExternalOrbucodeConfigUseCaseResult is Success<*, *> && getExternalOrbucodeConfigUseCaseResult.data is ConfigEvent.ConfigUpdated) {
                onConfigLoaded(ConfigType.OrbuCodeType)
            }
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.GetExternalOrbucodeConfigUseCase",
                orbucodeStartTime,
                logTiming = true,
                message = tag,
            )
            Logger2.logDebug("$tag.loadCloudConfigV14().GetExternalOrbucodeConfigUseCase -> Result: $getExternalOrbucodeConfigUseCaseResult", tag)

            Logger2.logDebug("$tag.loadCloudConfigV14() -> End", tag)

            // The next round passes shouldDelay set to false. The loop repeats until a delay
            // retrieval fails or the job is cancelled.
            loadCloudConfigV14(shouldDelay = false)
        }
    }

    private fun initOrbuCodeRuntime(codeConfig: OrbuCodeConfig, context: Context, retry: Boolean): Boolean {
        try {
            // Any Throwable from here up to setCode, including a failed cast, returns false. The
            // earlier runtime assignment may have happened by then.
            val generalConfig = GeneralConfigHolder().get() as GeneralConfig

            // Like initNetworkCaller, it converts extra info values to strings and hands them to
            // the runtime under the "extraInfo" key.
            val extraInfos =
                ttpOrbuContext.extraInfo.toMap()
                    .map { (k, v) -> k to v.toString() }
                    .toMap()
            orbuCodeRuntime = TTPOrbuCodeRuntime(
                codeConfig,
                sessionIdManager,
                generalConfig,
                mapOf("extraInfo" to extraInfos),
                RingBuffer(codeConfig.samplingBufferSize)).apply { setEnabled(true) }
            // Records the hash of the config the holder currently returns. After the fallback's
            // reset, that is the reverted config.
            OrbuConfigHolder().run { setCode((get() as OrbuCodeConfig).orbuHash) }
        } catch (error: Throwable) {
            Logger2.logError("Failed to load orbuCodeRuntime", tag, error)
            return false
        }
        // When the native caller fails to initialize, the native step is skipped and the method
        // still reports success.
        if (TTPOrbuNetworkCaller.init(context)) {
            // The first successful load initializes the native validator, and later loads update
            // it. The flag is set only after status 0, so a failed first initialization is tried
            // again as an initialization next time.
            if (!nativeValidatorInitialized) {
                val initState = TTPOrbuNetworkCaller.initializeNativeValidator(
                    codeConfig.decodeContent(),
                    codeConfig.samplingBufferSize,
                    isRuntimeReady(),
                    codeConfig.strategy
                )
                // Any status other than 0 counts as failure. onConfigLoaded then falls back to the
                // reverted config.
                if (initState != 0)
                    return false
                nativeValidatorInitialized = true
            }
            else {
                val updateState =
                    TTPOrbuNetworkCaller.updateNativeValidator(
                        codeConfig.decodeContent(),
                        isRuntimeReady(), codeConfig.strategy
                    )
                if (updateState != 0)
                    return false
            }
        }
        return true
    }

    private fun setStateAndUnlock(state: ReadinessLock.LockState): Boolean {
        return try {
            // The lock state is set before the native step, so readers see Ready or Broken even
            // when the native unlock fails or throws.
            stateHolder.setLockState(state)
            if (TTPOrbuNetworkCaller.init(appContext)) {
                TTPOrbuNetworkCaller.unlockPredefinedDataFlowLock()
                true
            } else false
        } catch (throwable: Throwable) {
            Logger2.logError(
                "exception while unlockPredefinedDataFlowLock: ",
                tag,
                throwable
            )
            false
        }
    }

    private fun processSandboxState(state: OrbuActivator.ChannelState) {
        // Nothing is dispatched when there is no runtime. Otherwise PRE_ACTIVE, ENABLE and DISABLE
        // each map to a sandbox phase, whose event goes to the runtime and whose code goes to the
        // native flow.
        orbuCodeRuntime?.let {
            val sandboxPhase = when(state) {
                OrbuActivator.ChannelState.PRE_ACTIVE -> SandboxPhase.SandboxPreActivate
                OrbuActivator.ChannelState.ENABLE -> SandboxPhase.SandboxActivate
                OrbuActivator.ChannelState.DISABLE -> SandboxPhase.SandboxDeactivate
            }

            it.validateRequest(sandboxPhase.toPreDefinedEvent(), null, null)
            TTPOrbuNetworkCaller.processPredefinedFlow(sandboxPhase.code)
        }
    }

    // New cloud config v15
    private fun loadCloudConfigV15(shouldDelay: Boolean) {
        // Follows the same round structure as the V14 loop, except that the two configs are
        // fetched concurrently.
        configLoadJob = CoroutinesManager.launchGlobalCoroutineIO {
            Logger2.logDebug("$tag.loadCloudConfigV15() -> Start", tag)

            val delayStartTime = ProfilingPerfUtils.getInstance().startTimer()
            val configDelayRetrievalUseCaseResult: Result<ConfigResult, ConfigDelayFailure> =
                StoreProvider.instance.store.config.createUploader().load(
                    ConfigDelayParams(shouldDelay)
                )
            ProfilingPerfUtils.getInstance().recordTiming(
                "$tag.ConfigDelayRetrievalUseCase",
                delayStartTime,
                logTiming = true,
                message = tag,
            )
            when (configDelayRetrievalUseCaseResult) {
                is Success<*, *> -> {
                    Logger2.logDebug("$tag.loadCloudConfigV15().ConfigDelayRetrievalUseCase -> Result: ${configDelayRetrievalUseCaseResult.data}", tag)
                }
                is Failure<*, *> -> {
                    Logger2.logDebug("$tag.loadCloudConfigV15().ConfigDelayRetrievalUseCase -> Result: ${configDelayRetrievalUseCaseResult.error}", tag)
                    return@launchGlobalCoroutineIO
                }
            }

            // General and orbucode configs are fetched in parallel
            val launchA = launch {
                val generalConfigResult =
                    StoreProvider.instance.store.config.createSignedStore().fetch()
                if (generalConfigResult is Success<*, *> && generalConfigResult.data is ConfigEvent.ConfigUpdated) {
                    onConfigLoaded(ConfigType.GeneralType)
                }
            }
            val launchB = launch {
                val orbucodeConfigResult =
                    StoreProvider.instance.store.config.createVersionedSignedStore().fetch()
                if (orbucodeConfigResult is Success<*, *> && orbucodeConfigResult.data is ConfigEvent.ConfigUpdated) {
                    onConfigLoaded(ConfigType.OrbuCodeType)
                }
            }

            // The round waits for both fetches before it logs its end and relaunches.
            launchA.join()
            launchB.join()

            Logger2.logDebug("$tag.loadCloudConfigV15() -> End", tag)
            loadCloudConfigV15(shouldDelay = false)
        }
    }

    private fun activateSchedulers() {
        // Runs on a separate coroutine, so activate's background sequence does not wait for the
        // schedulers. With olderVersionEnabled, the shared scheduler runs itself. Otherwise the
        // report builder flow is collected for as long as it emits, and each result is only
        // logged.
        CoroutinesManager.launchGlobalCoroutineIO {
            if (RemoteConfig.instance.olderVersionEnabled) {
                schedulerManager.activateScheduler()
            } else {
                StoreProvider.instance.store.config.createReportBuilder()
                    .fetchFlow()
                    .collect(
                        EventHandlerResultCollector()
                    )
            }
        }
    }

    private fun initEssentialComponents(context: Context) {
        // The guard is repeated here so a direct call on an already-built graph does nothing.
        // activate has already checked it.
        if (!canInitEssentials()) {
            Logger2.logDebug("Already init essential components, skip", tag)
            return
        } else {
            Logger2.logDebug("initEssentialComponents()", tag)
        }

        val networkManagerStartTime = ProfilingPerfUtils.getInstance().startTimer()
        networkManager = RetrofitNetworkManager()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).networkManager",
            networkManagerStartTime,
            logTiming = true,
            message = tag,
        )

        val networkModuleStartTime = ProfilingPerfUtils.getInstance().startTimer()
        networkModule = ClientFactory()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).networkModule",
            networkModuleStartTime,
            logTiming = true,
            message = tag,
        )

        val serverConfigStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // Seeds the server config store with the locally stored general config. The safe cast
        // yields null when the stored config is not a GeneralConfig.
        val generalConfig = SdkConfig.getConfig(ConfigType.GeneralType) as? GeneralConfig
        serverConfigManager = ServerConfigStore(generalConfig = generalConfig)
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).serverConfigManager",
            serverConfigStartTime,
            logTiming = true,
            message = tag,
        )

        val sessionIdStartTime = ProfilingPerfUtils.getInstance().startTimer()
        sessionIdManager = SessionTracker()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).sessionIdManager",
            sessionIdStartTime,
            logTiming = true,
            message = tag,
        )

        val eventRegistryStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // Maps event type names to their factories. The registry is handed to EventRepository in
        // initHeavyComponents.
        eventsRegistry = EventHandlerRegistry().apply {
            register("activation", ActivationEvent.ActivationEventMapper)
            register("invalidSignature", InvalidSignatureEvent.FACTORY)
            register("configuration", ConfigurationEvent.factory)
            register("nativeNetworkValidation", NativeNetworkValidationEvent.Companion)
            register("compromisedDb", CompromisedDbEvent.mapper)
            register("sample", SampleEvent.DbEventMapper)
            register("orbuCodeLog", OrbuCodeLogEvent.FACTORY)
            register("heartbeat", HeartbeatEvent.factory)
            register("bundleValidation", ValidationEvent.Companion)
            register("sample", SampleEvent.DbEventMapper)
            register("pki", PkiEvent.Companion)
            register("cleanup", CleanupEvent.CleanupEventFactory)
        }
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).eventRegistry",
            eventRegistryStartTime,
            logTiming = true,
            message = tag,
        )

        val pkiStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // The PKI repository shares the scheduler and network manager. Its API listener is
        // attached later, in fetchNetworkResources.
        pkiRepository = PKIRepositoryImpl(schedulerManager, networkManager, null)
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).pkiRepository",
            pkiStartTime,
            logTiming = true,
            message = tag,
        )

        val signatureHandlerStartTime = ProfilingPerfUtils.getInstance().startTimer()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).signatureHandler",
            signatureHandlerStartTime,
            logTiming = true,
            message = tag,
        )

        val configParserStartTime = ProfilingPerfUtils.getInstance().startTimer()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).configParser",
            configParserStartTime,
            logTiming = true,
            message = tag,
        )

        val localPersistenceStartTime = ProfilingPerfUtils.getInstance().startTimer()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).localPersistenceRepository",
            localPersistenceStartTime,
            logTiming = true,
            message = tag,
        )

        val appIdStartTime = ProfilingPerfUtils.getInstance().startTimer()
        appId = getPackageName(context)
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).appId",
            appIdStartTime,
            logTiming = true,
            message = tag,
        )

        val configRepoStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // The interceptor needs serverConfigManager, so it is built after the store. Later, only
        // the experiment group in these params is updated, by applySandboxRulesGroup.
        configurationInterceptor = ServerConfigInterceptor(
            ConfigurationParams(
                appVersion = getAppVersion(context),
                experimentGroup = ttpOrbuContext.extraInfo.optString("sandbox_rules_experiment_group"),
                osVersion = getOsVersion(),
                ttpVersion = getSdkVersion()
            ),
            serverConfigManager
        )
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).configRepo",
            configRepoStartTime,
            logTiming = true,
            message = tag,
        )

        val loadLocalConfigStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // Must follow the interceptor, session tracker and server config store, because applying
        // the general config writes to all three.
        loadLocalConfig()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).loadLocalConfig",
            loadLocalConfigStartTime,
            logTiming = true,
            message = tag,
        )

        val printVersionStartTime = ProfilingPerfUtils.getInstance().startTimer()
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).printOrbuVersion",
            printVersionStartTime,
            logTiming = true,
            message = tag,
        )

        val initialisedStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // Set as the final step, so an exception earlier leaves the flag false, and the next
        // activate retries the whole build.
        essentialComponentsReady = true
        ProfilingPerfUtils.getInstance().recordTiming(
            "$tag.initEssentialComponents(appContext).initialisedEssentialComponents",
            initialisedStartTime,
            logTiming = true,
            message = tag,
        )

    }


    /**
     * Only logs each emitted result. It is an inner class so that it can use the graph's tag.
     */
    private inner class EventHandlerResultCollector : FlowCollector<Result<*, *>> {
        override suspend fun emit(value: Result<*, *>) {
            when (value) {
                is Result.Success<*, *> -> {
                    Logger2.logDebug(
                        "$tag.activateSchedulers -> EventHandlerUseCase Success Result: ${value.data}",
                        tag,
                    )
                }

                is Result.Failure<*, *> -> {
                    Logger2.logDebug(
                        "$tag.activateSchedulers -> EventHandlerUseCase Error Result: ${value.error}",
                        tag,
                    )
                }
            }
        }
    }

    /**
     * Only logs each crash log result. startCrashLogsMonitoring collects through it.
     */
    private inner class CrashLogResultCollector : FlowCollector<Result<*, *>> {
        override suspend fun emit(value: Result<*, *>) {
            when (value) {
                is Result.Success<*, *> -> {
                    Logger2.logDebug(
                        "$tag.activateSchedulers -> CrashLogProcessUseCase Success Result: ${value.data}",
                        tag,
                    )
                }

                is Result.Failure<*, *> -> {
                    Logger2.logDebug(
                        "$tag.activateSchedulers -> CrashLogProcessUseCase Error Result: ${value.error}",
                        tag,
                    )
                }
            }
        }
    }

    private suspend fun generalConfigJob() {
        val generalStartTime = ProfilingPerfUtils.getInstance().startTimer()
        val generalResult = StoreProvider.instance.store.config.createSignedStore().fetch()
        ProfilingPerfUtils.getInstance()
            .recordTiming(
                "${tag}.GetExternalGeneralConfigUseCase",
                generalStartTime,
                true,
                tag,
            )

        if (generalResult is Result.Success<*, *> && generalResult.data is ConfigEvent.ConfigUpdated) {
            onConfigLoaded(ConfigType.GeneralType)
        }

        Logger2.logDebug(
            "$tag.loadCloudConfigV15().GetExternalGeneralConfigUseCase -> Result: $generalResult",
            tag,
        )
    }

    private suspend fun orbucodeConfigJob() {
        val orbuCodeStartTime = ProfilingPerfUtils.getInstance().startTimer()
        val orbucodeResult = StoreProvider.instance.store.config.createVersionedSignedStore().fetch()

        if (orbucodeResult is Result.Success<*, *> && orbucodeResult.data is ConfigEvent.ConfigUpdated) {
            onConfigLoaded(ConfigType.OrbuCodeType)
        }

        ProfilingPerfUtils.getInstance()
            .recordTiming(
                "${tag}.GetExternalOrbucodeConfigUseCase",
                orbuCodeStartTime,
                true,
                tag,
            )

        Logger2.logDebug(
            "$tag.loadCloudConfigV15().GetExternalOrbucodeConfigUseCase -> Result: $orbucodeResult",
            tag,
        )
    }
}
