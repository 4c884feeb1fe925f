/*
 * Builds the repositories, validators and handlers used elsewhere in this package from three
 * injected modules, holding no state besides those modules. Most methods take the app context,
 * APIs and preferences from frameworkModule, create GeneralConfigHolder and RetrofitNetworkManager
 * objects inline, and open the database through DatabaseProvider using a DatabaseCleaner's
 * context. Two methods choose their implementation by Android API level. createLoggingProvider
 * must find the LOGGING server config in the general config before it can build anything.
 */
package app.sdk.core

import android.os.Build
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig

internal class ServiceFactory(
    val frameworkModule: ApiClientRegistry,
    private val domainModule: SettingsHolder,
    private val legacyModule: LazyStoreHolder
) {

    fun createRequestHandler(): ErrorCodeValidator {
        // Uses samplingAPI, which createConfigFetcher also passes to RetrofitCrashLogRepository.
        return RetrofitSampleRepository(
            RetrofitNetworkManager(),
            frameworkModule.samplingAPI,
            frameworkModule.provideAppContext(),
            GeneralConfigHolder()
        )
    }

    fun createStorage(): SentEventRepository {
        // The database is reached through the context of a DatabaseCleaner created only for this
        // lookup; createCacheStore and createConfigFetcher follow the same pattern.
        return SentEventRepository(DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.provideAppContext()).context).eventSentDao())
    }

    fun createTaskRunner(): LookupService {
        return SessionHeaderProvider(ConfigProvider2())
    }

    fun createCacheStore(): RecordStore {
        return UserRepositoryImpl(DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.provideAppContext()).context).userDao())
    }

    fun createPlatformHelper(): GeckoValidator {
        // SDK_INT 26 (O) or newer gets GeckoFileValidator; older devices get SandboxFileValidator.
        val isAndroidOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        return if (isAndroidOrNewer) GeckoFileValidator() else SandboxFileValidator()
    }

    /**
     * Reads the current general config, which must be a GeneralConfig or the cast throws, and
     * returns the first server config whose name equals the endpoint. When nothing matches, it
     * throws MessageException naming the endpoint.
     */
    fun findServerConfig(endpoint: Endpoint): ServerConfig = (GeneralConfigHolder().get() as GeneralConfig)
        .serverConfigs
        .firstOrNull { it.name == endpoint }
        ?: throw MessageException("Impossible to get ${endpoint.name} server config")

    fun createDeviceInfo(): Fetcher {
        // Passes domainModule's state, read when this method runs, into ActivationStateProvider.
        return ActivationStateProvider(domainModule.state)
    }

    fun createLoggingProvider(): RemoteLogger {
        return RetrofitLoggingRepository2(
            appContext = frameworkModule.provideAppContext(),
            generalConfigHandler = GeneralConfigHolder(),
            networkManager = RetrofitNetworkManager(),
            logApi = frameworkModule.loggingAPI,
            sizeLimit = 1_000,
            apiVersion = findServerConfig(Endpoint.LOGGING).apiVersionPathParameter
        )
    }

    fun createCleanUpHandler(): CleanUpHandler {
        // SystemCleaner receives both preference stores from frameworkModule plus
        // GeneralConfigHolder and OrbuConfigHolder objects, and resets each of them during
        // clean-up.
        return SystemCleaner(
            DatabaseCleaner(frameworkModule.provideAppContext()),
            frameworkModule.preferencesMap,
            frameworkModule.crashLogPreferences,
            GeneralConfigHolder(),
            OrbuConfigHolder()
        )
    }

    fun createConfigFetcher(): FileStatusChecker {
        return RetrofitCrashLogRepository(
            RetrofitNetworkManager(),
            frameworkModule.samplingAPI,
            frameworkModule.provideAppContext(),
            DatabaseProvider.getDatabase(DatabaseCleaner(frameworkModule.provideAppContext()).context).userDao(),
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
        // One DatabaseCleaner supplies the context for both DAO lookups below.
        val databaseCleaner = DatabaseCleaner(frameworkModule.provideAppContext())
        return EventRepositoryImpl(
            DatabaseProvider.getDatabase(databaseCleaner.context).eventDao(),
            DatabaseProvider.getDatabase(databaseCleaner.context).eventSentDao(),
            GeneralConfigHolder(),
            legacyModule.store,
            frameworkModule.secureRandom
        )
    }

    fun createEventQueue(): NameValidator {
        return FeatureFlagChecker(
            GeneralConfigHolder()
        )
    }

    fun createNetworkMonitor(): GeckoValidator2 {
        val isAndroidOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        // Uses the same API 26 split as createPlatformHelper: GeckoManifestReader from O on,
        // ManifestReader below.
        return if (isAndroidOrNewer) GeckoManifestReader() else ManifestReader()
    }

    fun createDeviceIdProvider(): ResultSource {
        return GetExternalChallengeRepository(
            GeneralConfigHolder(),
            RetrofitNetworkManager(),
            frameworkModule.challengeAPI,
            getPackageName(frameworkModule.provideAppContext()),
            getAppVersion(frameworkModule.provideAppContext())
        )
    }

    fun createAppInfoReporter(): ConfigFetcher {
        // createAppInfoReporter and createAppInfoProvider pass the same configuration API, package
        // name and network manager, but each returns a different ConfigFetcher implementation.
        return GetGeneralConfigArtefactRepository(
            frameworkModule.configurationAPI,
            frameworkModule.provideAppContext().packageName,
            RetrofitNetworkManager()
        )
    }

    fun createAppInfoProvider(): ConfigFetcher {
        return CloudConfigRepository(
            frameworkModule.configurationAPI,
            frameworkModule.provideAppContext().packageName,
            RetrofitNetworkManager()
        )
    }

    fun createClock(): RequestHandler {
        return DefaultKeyParserRepository()
    }

    /**
     * Unlike createLoggingProvider, this relies on RetrofitLoggingRepository2 defaults for message count and
     * API version and never looks up a server config.
     */
    fun createDefaultLoggingProvider(): RemoteLogger {
        return RetrofitLoggingRepository2(
            appContext = frameworkModule.provideAppContext(),
            generalConfigHandler = GeneralConfigHolder(),
            networkManager = RetrofitNetworkManager(),
            logApi = frameworkModule.loggingAPI
        )
    }

}
