/*
 * Holds the activation context and lazily builds one OkHttp client and one Retrofit API each for
 * the challenge, configuration, logging and sampling endpoints. Each instance is created on first
 * read and then reused. Each API's lazy block reads its matching client property, so the first
 * read of an API also builds its client. The configuration client reads both the app context and
 * the activation context while it is built, so attachContext must run before
 * configurationOkHttpClient or configurationAPI is first read; otherwise MessageException escapes
 * and the lazy block runs again on the next read. The two preference getters also need a context
 * on every read.
 */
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
import okhttp3.OkHttpClient
import privacy.PrivacyApiHooks
import cyvidor.ChallengeApi
import cyvidor.ConfigApi
import cyvidor.LogApi
import cyvidor.SampleApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@SuppressLint("VisibleForTests")
internal class ApiClientRegistry {

    /**
     * Volatile makes a context written on one thread visible to lazy blocks that run on another
     * thread.
     */
    @Volatile
    private var ttpOrbuContext: ActivationContext? = null

    /**
     * This is kept apart from ttpOrbuContext so that provideAppContext still has a value when this
     * property is set directly within the module.
     */
    internal var appContext: Context? = null

    /**
     * Both fields are set from the same value, and provideAppContext reads the activation context
     * first.
     */
    fun attachContext(value: ActivationContext) {
        ttpOrbuContext = value
        appContext = value.applicationContext
    }

    /**
     * The activation context's applicationContext is tried first, then appContext;
     * MessageException is thrown only when both are null.
     */
    @Throws(MessageException::class)
    fun provideAppContext(): Context =
        ttpOrbuContext?.applicationContext ?: appContext ?: throw MessageException("No applicationContext initialized")

    @Throws(MessageException::class)
    fun provideTtpOrbuContext(): ActivationContext =
        ttpOrbuContext ?: throw MessageException("No TTPOrbuContext initialized")

    /**
     * Retrofit gets challengeOkHttpClient here, so the first read of this property also builds
     * that client.
     */
    val challengeAPI: ChallengeApi by
        lazy {
            PrivacyApiHooks.buildApiClient(
                    Retrofit.Builder()
                            .baseUrl(Endpoint.CHALLENGE.baseUrl)
                            .client(challengeOkHttpClient)
                            .addConverterFactory(GsonConverterFactory.create()),
                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            ).create(ChallengeApi::class.java)
        }

    val configurationAPI: ConfigApi by
        lazy {
            PrivacyApiHooks.buildApiClient(
                    Retrofit.Builder()
                            .baseUrl(Endpoint.CONFIGURATION.baseUrl)
                            .client(configurationOkHttpClient)
                            .addConverterFactory(GsonConverterFactory.create()),
                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            ).create(ConfigApi::class.java)
        }

    /**
     * PlainClientInitializer adds only the 30-second timeouts and no interceptors.
     */
    val challengeOkHttpClient: OkHttpClient by
        lazy(PlainClientInitializer)

    /**
     * Interceptors run in the order they are added: ConfigInterceptor, then ETag cache, then rate
     * limit, then ServerConfigInterceptor3. The app version, experiment group and OS version are
     * captured once when this client is built, so later context changes do not reach it.
     */
    val configurationOkHttpClient: OkHttpClient by
        lazy {
            PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .addInterceptor(ConfigInterceptor(Endpoint.CONFIGURATION))
                            .addInterceptor(EtagCacheInterceptor())
                            .addInterceptor(RateLimitInterceptor())
                            .addInterceptor(ServerConfigInterceptor3(
                                    appVersion = getAppVersion(provideAppContext()),
                                    experimentGroup = provideTtpOrbuContext().extraInfo.optString(SANDBOX_EXPERIMENT_GROUP),
                                    osVersion = getOsVersion(),
                                    ttpVersion = "0.15.0")),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }


    val loggingAPI: LogApi by lazy {
        PrivacyApiHooks.buildApiClient(
                Retrofit.Builder()
                        .baseUrl(Endpoint.LOGGING.baseUrl)
                        .client(loggingOkHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
        ).create(LogApi::class.java)
    }

    /**
     * This client has the same chain as the configuration client but without
     * ServerConfigInterceptor3.
     */
    val loggingOkHttpClient: OkHttpClient by lazy(LoggingClientInitializer)

    val samplingOkHttpClient: OkHttpClient by lazy(SamplingClientInitializer)

    val samplingAPI: SampleApi by lazy {
        PrivacyApiHooks.buildApiClient(
                Retrofit.Builder()
                        .baseUrl(Endpoint.SAMPLING.baseUrl)
                        .client(samplingOkHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
        ).create(SampleApi::class.java)
    }

    /**
     * The lazy is held as a Lazy object, so the key store is created and loaded only when .value
     * is first read.
     */
    private val keyStoreHolder = lazy(KeyStoreInitializer)

    /**
     * Each read does a new PrefsHelper lookup of the "config" file and throws MessageException if
     * no context is attached.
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
     * Each read creates a new generator: getInstanceStrong on API 26 and above, and the default
     * SecureRandom below that.
     */
    val secureRandom: SecureRandom
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom()
            }
        }

    internal object KeyStoreInitializer : () -> KeyStore {
        override fun invoke(): KeyStore {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // Loading with null initialises the AndroidKeyStore. Without this call, KeyStore
            // methods throw KeyStoreException because the store is uninitialised.
            keyStore.load(null)
            return keyStore
        }
    }

    object PlainClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // Each timeout is 30000 ms, which is 30 seconds.
            return PrivacyApiHooks.buildOkHttpClient(
                    OkHttpClient.Builder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS),

                            CodePointInfo("YCtuUwA8StnfVEMkQVyBMw==", null)
            )
        }
    }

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

    /**
     * This matches LoggingClientInitializer except that ConfigInterceptor is bound to the SAMPLING
     * endpoint.
     */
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

    companion object {

        /**
         * This is the key looked up in the activation context's extraInfo for the experiment group
         * sent by ServerConfigInterceptor3.
         */
        private const val SANDBOX_EXPERIMENT_GROUP = "sandbox_rules_experiment_group"
    }

}
