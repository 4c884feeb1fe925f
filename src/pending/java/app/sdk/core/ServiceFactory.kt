package app.sdk.core

import android.os.Build
import config3.Endpoint
import config3.ServerConfig

/**
 * Builds each service on demand; every call returns a new instance, and the holders, network
 * managers and DAO lookups are also created per call rather than shared.
 */
internal class ServiceFactory(
    private val frameworkModule: FrameworkModule,
    private val domainModule: DomainModule,
    private val legacyModule: LegacyModule
) {

    fun createRequestHandler(): ErrorCodeValidator {
        return RetrofitSampleRepository(
            RetrofitNetworkManager(),
            frameworkModule.samplingApi,
            frameworkModule.appContext,
            GeneralConfigHolder()
        )
    }

    fun createStorage(): SentEventStore {
        return SentEventRepository(DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.appContext).context).sentEventDao)
    }

    fun createTaskRunner(): LookupService {
        return SessionHeaderProvider(ConfigProvider())
    }

    fun createCacheStore(): RecordStore {
        return UserRepositoryImpl(DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.appContext).context).userDao)
    }

    fun createPlatformHelper(): GeckoValidator {
        // Devices on API 26 (O) and above get GeckoFileValidator; anything older falls back to
        // SandboxFileValidator.
        val isAndroidOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        return if (isAndroidOrNewer) GeckoFileValidator() else SandboxFileValidator()
    }

    /**
     * Looks up the config whose name matches the endpoint and throws ServerConfigException if none
     * does, so callers fail at construction time rather than later.
     */
    fun findServerConfig(endpoint: Endpoint): ServerConfig = GeneralConfigHolder()
        .serverConfigs
        .firstOrNull { it.name == endpoint }
        ?: throw ServerConfigException("Impossible to get ${endpoint.name} server config")

    fun createDeviceInfo(): Fetcher {
        return ActivationStateProvider(domainModule.state)
    }

    fun createLoggingProvider(): RemoteLogger {
        return RemoteLoggerImpl(
            context = frameworkModule.appContext,
            generalConfigHandler = GeneralConfigHolder(),
            networkManager = RetrofitNetworkManager(),
            loggingApi = frameworkModule.loggingApi,
            maxMessagesCount = 1_000,
            loggingApiVersion = findServerConfig(Endpoint.LOGGING).apiVersionPathParameter
        )
    }

    fun createCleanUpHandler(): CleanUpHandler {
        return SystemCleaner(
            DatabaseCleaner(frameworkModule.appContext),
            frameworkModule.configPreferences,
            frameworkModule.crashlogPreferences,
            GeneralConfigHolder(),
            OrbuConfigHolder()
        )
    }

    fun createConfigFetcher(): FileStatusChecker {
        return RetrofitCrashLogRepository(
            RetrofitNetworkManager(),
            frameworkModule.samplingApi,
            frameworkModule.appContext,
            DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.appContext).context).userDao,
            GeneralConfigHolder()
        )
    }

    fun createConfigStorage(): ConfigRepository2 {
        return GeneralConfigRepository(GeneralConfigHolder())
    }

    fun createCrashLogStorage(): ConfigRepository2 {
        return OrbucodeConfigStore(OrbuConfigHolder())
    }

    fun createRequestSigner(): CampaignStore {
        // One cleaner supplies the context for both DAO lookups below.
        val databaseCleaner = DatabaseCleaner(frameworkModule.appContext)
        return CampaignStoreImpl(
            DatabaseProvider.getDatabase(databaseCleaner.context).eventDao,
            DatabaseProvider.getDatabase(databaseCleaner.context).sentEventDao,
            GeneralConfigHolder(),
            legacyModule.store,
            frameworkModule.createSecureRandom()
        )
    }

    fun createEventQueue(): NameValidator {
        return FeatureFlagChecker(
            GeneralConfigHolder()
        )
    }

    fun createNetworkMonitor(): GeckoValidator2 {
        // Same API 26 split as createPlatformHelper: GeckoManifestReader on O and newer,
        // ManifestReader otherwise.
        val isAndroidOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        return if (isAndroidOrNewer) GeckoManifestReader() else ManifestReader()
    }

    fun createDeviceIdProvider(): ResultSource {
        return ChallengeResultSource(
            GeneralConfigHolder(),
            RetrofitNetworkManager(),
            frameworkModule.challengeApi,
            PlatformInfo.deviceId(frameworkModule.appContext),
            PlatformInfo.osVersion(frameworkModule.appContext)
        )
    }

    fun createAppInfoReporter(): ConfigFetcher {
        return GeneralConfigArtefactRepository(
            frameworkModule.configurationApi,
            frameworkModule.appContext.packageName,
            RetrofitNetworkManager()
        )
    }

    fun createAppInfoProvider(): ConfigFetcher {
        return CloudConfigRepository(
            frameworkModule.configurationApi,
            frameworkModule.appContext.packageName,
            RetrofitNetworkManager()
        )
    }

    fun createClock(): RequestHandler {
        return DefaultRequestHandler()
    }

    /**
     * Unlike createLoggingProvider, this relies on RemoteLoggerImpl defaults for message count and
     * API version and never looks up a server config.
     */
    fun createDefaultLoggingProvider(): RemoteLogger {
        return RemoteLoggerImpl(
            context = frameworkModule.appContext,
            generalConfigHandler = GeneralConfigHolder(),
            networkManager = RetrofitNetworkManager(),
            loggingApi = frameworkModule.loggingApi
        )
    }

}
