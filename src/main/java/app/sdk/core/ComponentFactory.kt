package app.sdk.core

import android.annotation.SuppressLint

/**
 * Wires SDK use-cases together using the components provided by
 * [repositoryModule] and the [frameworkModule].
 */
@SuppressLint("VisibleForTests")
internal class ComponentFactory(
    private val repositoryModule: ServiceFactory,
    private val frameworkModule: ApiClientRegistry
) {
    /** Returns the activation use-case. */
    fun createSessionHandler(): AsyncFetcher<TtpUser, ConfigState> =
        ActivationUseCase(
            eventRepository = repositoryModule.createRequestSigner(),
            userRepository = repositoryModule.createCacheStore(),
            contextRepository = UserContextProvider(
                ttpOrbuContext = repositoryModule.frameworkModule.provideTtpOrbuContext()
            ),
            activationStateRepository = repositoryModule.createDeviceInfo(),
            configRepository = repositoryModule.createConfigStorage()
        )

    /** Returns the use-case that sends the clean-up event. */
    fun createSigner(): DataSource<CleanupParams, Unit, StateTokens> = SendCleanUpEventUseCase(
        loggingRepository = repositoryModule.createLoggingProvider(),
        getChallengeRepository = repositoryModule.createDeviceIdProvider(),
        challengeResolveRepository = HashCashGenerator(
            secureRandom = repositoryModule.frameworkModule.secureRandom
        )
    )

    /** Returns the use-case that retrieves the configuration delay. */
    fun createUploader(): DataSource<ConfigDelayParams, ConfigResult, ConfigDelayFailure> =
        ConfigDelayRetrievalUseCase(
            generalConfigRepository = repositoryModule.createConfigStorage(),
            ttpOrbuContext = frameworkModule.provideTtpOrbuContext(),
            featureProviderRepository = repositoryModule.createEventQueue()
        )

    /** Returns the use-case that processes crash log files. */
    fun createCrashCollector(): FlowUseCase<CrashLogBaseParams, FileChangeResult, ErrorState2> =
        CrashLogProcessUseCase(
            fileTrackerRepository = FileDeltaStore(
                preferences = repositoryModule.frameworkModule.crashLogPreferences
            ),
            featureRepository = repositoryModule.createEventQueue(),
            configurationRepository = repositoryModule.createConfigStorage(),
            getChallengeRepository = repositoryModule.createDeviceIdProvider(),
            resolveChallengeRepository = HashCashGenerator(
                secureRandom = repositoryModule.frameworkModule.secureRandom
            ),
            crashLogRepository = repositoryModule.createConfigFetcher(),
            fileRepository = FileSystemLister(),
            targetFiles = listOf(
                "minidump", "logcat.txt", "tombstone.txt",
                "common_params.json", "fds.txt", "pthreads.txt", "rountines.txt"
            )
        )

    /** Returns the event handling use-case. */
    fun createReportBuilder(): FlowFetcher<TrackingEvent, SdkFailure> =
        EventHandlerUseCase(
            configurationRepository = repositoryModule.createConfigStorage(),
            getChallengeRepository = repositoryModule.createDeviceIdProvider(),
            challengeResolveRepository = HashCashGenerator(
                secureRandom = repositoryModule.frameworkModule.secureRandom
            ),
            eventRepository = repositoryModule.createRequestSigner(),
            sentEventRepository = repositoryModule.createStorage(),
            sessionIdRepository = repositoryModule.createTaskRunner(),
            loggingRepository = repositoryModule.createDefaultLoggingProvider(),
            sampleRepository = repositoryModule.createRequestHandler()
        )

    /** Returns the use-case that validates Gecko packages. */
    fun createDeviceReporter(): DataSource<GeckoPackageInputParams, Unit, ValidationResult> =
        ValidateGeckoPackageUseCase(
            artefactRepository = repositoryModule.createNetworkMonitor(),
            parseRepository = GeckoManifestParser(),
            verifyRepository = repositoryModule.createPlatformHelper(),
            publicKeyRepository = PublicKeyProvider(),
            publicKeySignatureRepository = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            eventRepository = repositoryModule.createRequestSigner(),
        )

    /** Returns the use-case that fetches the external general configuration. */
    fun createSignedStore(): AsyncFetcher<ConfigEvent, ConfigError> =
        GetExternalGeneralConfigUseCase(
            configArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences = repositoryModule.frameworkModule.preferencesMap
            ),
            getConfigArtefactRepository = repositoryModule.createAppInfoReporter(),
            publicKeyRepository = PublicKeyProvider(),
            publicKeySignatureRepository = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            configurationRepository = repositoryModule.createConfigStorage(),
            configParserRepository = ConfigParser(),
            activationStateRepository = repositoryModule.createDeviceInfo(),
        )

    /** Returns the use-case that fetches the external OrbuCode configuration. */
    fun createVersionedSignedStore(): AsyncFetcher<ConfigEvent, ConfigError> =
        GetExternalOrbucodeConfigUseCase(
            configArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences = repositoryModule.frameworkModule.preferencesMap
            ),
            getConfigArtefactRepository = repositoryModule.createAppInfoProvider(),
            publicKeyRepository = PublicKeyProvider(),
            publicKeySignatureRepository = JavaSignatureVerifier(
                algorithmSpec = "SHA256withECDSA"
            ),
            orbucodeConfigurationRepository = repositoryModule.createCrashLogStorage(),
            generalConfigRepository = repositoryModule.createConfigStorage(),
            configParserRepository = GeneralConfigSourceImpl(),
            activationStateRepository = repositoryModule.createDeviceInfo(),
        )

    /** Returns the use-case that stores the local general configuration. */
    fun createCryptoPipeline(): AsyncFetcher<ConfigState2, ConfigError> =
        SetLocalGeneralConfigUseCase(
            assetArtefactRepository = ConfigReader(
                ttpOrbuContext = repositoryModule.frameworkModule.provideTtpOrbuContext()
            ),
            localArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences =
                repositoryModule.frameworkModule.preferencesMap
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
                ttpOrbuContext = repositoryModule.frameworkModule.provideTtpOrbuContext()
            ),
            localArtefactRepository = SharedPrefsArtefactStore(
                sharedPreferences =
                repositoryModule.frameworkModule.preferencesMap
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
            eventRepository = repositoryModule.createRequestSigner(),
            userRepository = repositoryModule.createCacheStore(),
            generalConfigRepository = repositoryModule.createConfigStorage(),
            orbuCodeConfigRepository = repositoryModule.createCrashLogStorage()
        )
}
