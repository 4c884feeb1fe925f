package app.sdk.core

import android.annotation.SuppressLint

/**
 * Wires SDK use-cases together using the components provided by
 * [repositoryModule] and the [frameworkModule].
 */
@SuppressLint("VisibleForTests")
class ComponentFactory(
    private val repositoryModule: ServiceFactory,
    private val frameworkModule: ApiClientRegistry
) {
    /** Returns the activation use-case. */
    fun createSessionHandler(): AsyncFetcher<TtpUser, ConfigState> =
        ActivationUseCase(
            network = repositoryModule.createRequestSigner(),
            cache = repositoryModule.createCacheStore(),
            dataStoreEx = UserContextProvider(
                context = repositoryModule.frameworkModule.getTtpOrbuContext()
            ),
            ptcm = repositoryModule.createDeviceInfo(),
            config = repositoryModule.createConfigStorage()
        )

    /** Returns the use-case that sends the clean-up event. */
    fun createSigner(): DataSource<CleanupParams, Unit, StateTokens> = SendCleanUpEventUseCase(
        secureHttpLogger = repositoryModule.createLoggingProvider(),
        secureLogger = repositoryModule.createDeviceIdProvider(),
        hashCashCalculator = HashCashGenerator(
            randomFactory = repositoryModule.frameworkModule.createSecureRandom()
        )
    )

    /** Returns the use-case that retrieves the configuration delay. */
    fun createUploader(): DataSource<ConfigDelayParams, ConfigResult, Flag> =
        ConfigDelayRetrievalUseCase(
            config = repositoryModule.createConfigStorage(),
            dataStoreEx = frameworkModule.getTtpOrbuContext(),
            secureStore = repositoryModule.createEventQueue()
        )

    /** Returns the use-case that processes crash log files. */
    fun createCrashCollector(): FlowUseCase<CrashLogBaseParams, FileChangeResult, ErrorState2> =
        CrashLogProcessUseCase(
            source = FileDeltaStore(
                dataStore = repositoryModule.frameworkModule.getCrashlogPreferences()
            ),
            responseChecker = repositoryModule.createEventQueue(),
            config = repositoryModule.createConfigStorage(),
            secureLogger = repositoryModule.createDeviceIdProvider(),
            hashCashCalculator = HashCashGenerator(
                randomFactory = repositoryModule.frameworkModule.createSecureRandom()
            ),
            crashlogDataSource = repositoryModule.createConfigFetcher(),
            lister = FileSystemLister(),
            crashlogPasswords = listOf(
                "minidump", "logcat.txt", "tombstone.txt",
                "common_params.json", "fds.txt", "pthreads.txt", "rountines.txt"
            )
        )

    /** Returns the event handling use-case. */
    fun createReportBuilder(): FlowFetcher<TrackingEvent, SdkFailure> =
        EventHandlerUseCase(
            config = repositoryModule.createConfigStorage(),
            exceptionError = repositoryModule.createDeviceIdProvider(),
            hashCashCalculator = HashCashGenerator(
                randomFactory = repositoryModule.frameworkModule.createSecureRandom()
            ),
            network = repositoryModule.createRequestSigner(),
            cache = repositoryModule.createStorage(),
            listener = repositoryModule.createTaskRunner(),
            secureHttpLogger = repositoryModule.createDefaultLoggingProvider(),
            orbuNameValidator = repositoryModule.createRequestHandler()
        )

    /** Returns the use-case that validates Gecko packages. */
    fun createDeviceReporter(): DataSource<GeckoPackageInputParams, Unit, ValidationResult> =
        ValidateGeckoPackageUseCase(
            geckoPackageIdSource = repositoryModule.createNetworkMonitor(),
            geckoPackageInfoSource = GeckoManifestParser(),
            geckoPackageConfigDataStore = repositoryModule.createPlatformHelper(),
            publicKeyProvider = PublicKeyProvider(),
            signatureGenerator = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            network = repositoryModule.createRequestSigner(),
        )

    /** Returns the use-case that fetches the external general configuration. */
    fun createSignedStore(): AsyncFetcher<ConfigEvent, ConfigError> =
        GetExternalGeneralConfigUseCase(
            cache = SharedPrefsArtefactStore(
                sharedPreferences = repositoryModule.frameworkModule.getConfigPreferences()
            ),
            external = repositoryModule.createAppInfoReporter(),
            publicKeyProvider = PublicKeyProvider(),
            signatureGenerator = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            config = repositoryModule.createConfigStorage(),
            configDecoder = ConfigParser(),
            ptcm = repositoryModule.createDeviceInfo(),
        )

    /** Returns the use-case that fetches the external OrbuCode configuration. */
    fun createVersionedSignedStore(): AsyncFetcher<ConfigEvent, ConfigError> =
        GetExternalOrbucodeConfigUseCase(
            cache = SharedPrefsArtefactStore(
                sharedPreferences = repositoryModule.frameworkModule.getConfigPreferences()
            ),
            external = repositoryModule.createAppInfoProvider(),
            publicKeyProvider = PublicKeyProvider(),
            signatureGenerator = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            versionSource = repositoryModule.createCrashLogStorage(),
            config = repositoryModule.createConfigStorage(),
            configDecoder = GeneralConfigSourceImpl(),
            ptcm = repositoryModule.createDeviceInfo(),
        )

    /** Returns the use-case that stores the local general configuration. */
    fun createCryptoPipeline(): AsyncFetcher<ConfigState2, ConfigError> =
        SetLocalGeneralConfigUseCase(
            assetArtefactRepository = ConfigReader(
                ttpOrbuContext = repositoryModule.frameworkModule.getTtpOrbuContext()
            ),
            localArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences =
                repositoryModule.frameworkModule.getConfigPreferences()
            ),
            publicKeyRepository = PublicKeyProvider(),
            publicKeySignatureRepository = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            configurationRepository = repositoryModule.createConfigStorage(),
            configParserRepository = ConfigParser()
        )

    /** Returns the use-case that stores the local OrbuCode configuration. */
    fun createLegacyPipeline(): AsyncFetcher<ConfigState2, ConfigError> =
        SetLocalOrbucodeConfigUseCase(
            assetArtefactRepository = ConfigReader(
                ttpOrbuContext = repositoryModule.frameworkModule.getTtpOrbuContext()
            ),
            localArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences =
                repositoryModule.frameworkModule.getConfigPreferences()
            ),
            publicKeyRepository = PublicKeyProvider(),
            publicKeySignatureRepository = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            configurationRepository =
            repositoryModule.createCrashLogStorage(),
            configParserRepository = GeneralConfigSourceImpl()
        )

    /** Returns the heartbeat use-case. */
    fun createPoster(): AsyncFetcher<Outcome, ConfigValidation> =
        HeartbeatUseCase(
            network = repositoryModule.createRequestSigner(),
            cache = repositoryModule.createCacheStore(),
            config = repositoryModule.createConfigStorage(),
            crashlogDataSource = repositoryModule.createCrashLogStorage()
        )
}
