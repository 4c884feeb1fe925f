package app.sdk.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.activation.ActivationContext
import app.galretec.PrefsHelper
import codepoint.CodePointInfo
import config3.Endpoint
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import n42.f0_2
import okhttp3.OkHttpClient
import p42.a_2
import privacy.PrivacyApiHooks
import cyvidor.ChallengeApi
import cyvidor.ConfigApi
import cyvidor.LogApi
import cyvidor.SamplingAPI

@SuppressLint("VisibleForTests")
internal class ApiClientRegistry {

    /**
     * Volatile so a context attached on one thread is seen by readers on others; appContext has no
     * such guarantee.
     */
    @Volatile
    private var ttpOrbuContext: ActivationContext? = null

    private var appContext: Context? = null

    fun attachContext(value: ActivationContext) {
        ttpOrbuContext = value
        appContext = value.applicationContext
    }

    /**
     * Prefers the activation context's application context and falls back to the cached one;
     * throws until attachContext has run.
     */
    @Throws(NotInitializedException::class)
    fun provideAppContext(): Context =
        ttpOrbuContext?.applicationContext ?: appContext ?: throw NotInitializedException("No applicationContext initialized")

    @Throws(NotInitializedException::class)
    fun provideTtpOrbuContext(): ActivationContext =
        ttpOrbuContext ?: throw NotInitializedException("No TTPOrbuContext initialized")

    /**
     * Built once on first access; the client is configured through the privacy hook rather than
     * constructed directly.
     */
    val challengeAPI: ChallengeApi by
        lazy {
            PrivacyApiHooks.buildApiClient(
                    f0_2.b_2()
                            .b(Endpoint.CHALLENGE.baseUrl)
                            .f(challengeOkHttpClient)
                            .a(a_2.g().f()),
                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            ).b(ChallengeApi::class.java)
        }

    val configurationAPI: ConfigApi by
        lazy {
            PrivacyApiHooks.buildApiClient(
                    f0_2.b_2()
                            .b(Endpoint.CONFIGURATION.baseUrl)
                            .f(configurationOkHttpClient)
                            .a(a_2.g().f()),
                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            ).b(ConfigApi::class.java)
        }

    val challengeOkHttpClient: OkHttpClient by
        lazy(PlainClientInitializer)

    /**
     * Reading this before attachContext throws NotInitializedException while building the server
     * config interceptor, and a lazy that throws retries on the next access.
     */
    val configurationOkHttpClient: OkHttpClient by
        lazy {
            // Interceptors run in the order added: endpoint config, ETag cache, rate limit, then
            // the server config headers.
            PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .addInterceptor(ConfigInterceptor(Endpoint.CONFIGURATION))
                            .addInterceptor(EtagCacheInterceptor())
                            .addInterceptor(RateLimitInterceptor())
                            .addInterceptor(ServerConfigInterceptor3(
                                    sdkKeySet = SdkInfo.sdkKeySet(provideAppContext()),
                                    sandboxExperimentGroup = provideTtpOrbuContext().extraInfo.optString(SANDBOX_EXPERIMENT_GROUP),
                                    deviceIdentifierType = SdkInfo.deviceIdentifierType(),
                                    sdkVersion = "0.15.0")),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }


    val loggingAPI: LogApi by lazy {
        PrivacyApiHooks.buildApiClient(
                f0_2.b_2()
                        .b(Endpoint.LOGGING.baseUrl)
                        .f(loggingOkHttpClient)
                        .a(a_2.g().f()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
        ).b(LogApi::class.java)
    }

    val loggingOkHttpClient: OkHttpClient by lazy(LoggingClientInitializer)

    val samplingOkHttpClient: OkHttpClient by lazy(SamplingClientInitializer)

    val samplingAPI: SamplingAPI by lazy {
        PrivacyApiHooks.buildApiClient(
                f0_2.b_2()
                        .b(Endpoint.SAMPLING.baseUrl)
                        .f(samplingOkHttpClient)
                        .a(a_2.g().f()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
        ).b(SamplingAPI::class.java)
    }

    /**
     * The AndroidKeyStore is loaded only on first use of this holder.
     */
    private val keyStoreHolder = lazy(KeyStoreInitializer)

    /**
     * Resolved through provideAppContext on every read, so it throws before attachContext.
     */
    val preferencesMap: SharedPreferences
        get() = PrefsHelper.getPrefs(
                provideAppContext(),
                "config",
                Context.MODE_PRIVATE)


    val crashLogPreferences: SharedPreferences
        get() = PrefsHelper.getPrefs(
                provideAppContext(),
                "ttpCrashlog",
                Context.MODE_PRIVATE)

    /**
     * A fresh instance is made on each read; getInstanceStrong is available from API 26 and may
     * block while gathering entropy.
     */
    val secureRandom: SecureRandom
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom()
            }
        }

    /**
     * load(null) is required before an AndroidKeyStore can be queried.
     */
    internal object KeyStoreInitializer : () -> KeyStore {
        override fun invoke(): KeyStore {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            return keyStore
        }
    }

    /**
     * Same 30 second timeouts as the other clients but with no interceptors, used for the
     * challenge endpoint.
     */
    object PlainClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            return PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }
    }

    /**
     * Differs from the sampling initializer only in the endpoint handed to ConfigInterceptor.
     */
    object LoggingClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            return PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .addInterceptor(ConfigInterceptor(Endpoint.LOGGING))
                            .addInterceptor(EtagCacheInterceptor())
                            .addInterceptor(RateLimitInterceptor()),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }
    }

    object SamplingClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            return PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .addInterceptor(ConfigInterceptor(Endpoint.SAMPLING))
                            .addInterceptor(EtagCacheInterceptor())
                            .addInterceptor(RateLimitInterceptor()),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }
    }

    /**
     * Key read from the activation extras; optString yields an empty string when it is absent.
     */
    companion object {

        private const val SANDBOX_EXPERIMENT_GROUP = "sandbox_rules_experiment_group"
    }

}
