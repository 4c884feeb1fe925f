/*
 * Signs the user in either by handing off to an installed seller app's login activity or by
 * loading an OAuth page in a WebView, and reports the outcome through Tracker.instance. onCreate
 * reads the redirect URI and the WebView, then startLoginFlow picks the native path only when the
 * auth method is Native and canUseNativeLogin passes its install, certificate hash, version and
 * extras checks. The native path sends the caller's extras plus this app's certificate fingerprint
 * through startActivityForResult, and onActivityResult forwards the reply. The web path builds the
 * authorize URL from intent extras, and shouldOverrideUrlLoading takes the code or error from the
 * redirect. Each lifecycle callback is also reported to LifecycleTracker.
 */
package com.evlatia.loginkit.view

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.WindowCompat

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList

import auth.config.Environment2 as Environment
import auth.config.getAuthMethod
import auth.config.getEnvironment

import auth.login.AuthMethod
import loginkit.R
import auth.login.LoginLauncher as Tracker

import privacy.PrivacyApiHooks

import codepoint.CodePointInfo as PrivacyCallInfo

import sl.LifecycleTracker

class LoginLauncherActivity : AppCompatActivity() {

    /**
     * Null until onCreate finds it in the layout; every use goes through a safe call, so a missing
     * view just means nothing loads.
     */
    private var webView: WebView? = null
    /**
     * Set only when startActivityForResult throws, so that onActivityResult ignores REQUEST_CODE
     * once the flow has fallen back to the web page.
     */
    private var launchFailed: Boolean = false
    /**
     * Once true, back presses get default handling instead of WebView history or a cancellation
     * report.
     */
    private var nativeLoginStarted: Boolean = false
    /**
     * Read from the intent in onCreate before startLoginFlow runs; used both as a query value and
     * as the substring that marks the redirect.
     */
    private var redirectUri: String = ""

    private fun isSignatureTrusted(): Boolean {
        val sellerEnv = getEnvironment()
        // In DefaultEnv this returns true without reading the seller app's certificate; every
        // other environment compares hashes.
        return if (sellerEnv == Environment.DefaultEnv) {
            true
        } else {
            // Comes back as "" on any lookup failure, which signaturesMatch treats as a mismatch.
            val sellerHash = getSellerCertHash(applicationContext)
            signaturesMatch(sellerHash, SELLER_CERT_HASH)
        }
    }

    private fun startLoginFlow() {
        // Any auth method other than Native, or any failed check, sends the user to the web page.
        if (getAuthMethod() != AuthMethod.Native || !canUseNativeLogin()) {
            loadWebLogin()
        } else {
            // The !! is reached only after canUseNativeLogin has confirmed intent.extras is not
            // null.
            launchNativeLogin(intent.extras!!)
        }
    }

    // Returns the SHA-256 fingerprint of the signing certificate used to sign the given package, or null if unavailable
    private fun getPackageCertHash(context: Context, packageName: String): String? {
        // Any exception, including an unknown package or a null signatures array hitting !!,
        // yields null.
        return try {
            val pm = context.packageManager
            @Suppress("DEPRECATION")
            val pi = PrivacyApiHooks.getPackageInfo(
                pm,
                packageName,
                PackageManager.GET_SIGNATURES,
                PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
            )
            @Suppress("DEPRECATION")
            val sig = pi.signatures!!.first()
            val cf = CertificateFactory.getInstance("X.509")
            val cert = cf.generateCertificate(sig.toByteArray().inputStream()) as X509Certificate
            val md = MessageDigest.getInstance("SHA-256")
            val digest = md.digest(cert.encoded)
            // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes 0x0A, 0xFF
            // give "0A:FF"; this differs from the separator-free output of sha256OfSignatures.
            digest.joinToString(":") { "%02X".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun getSellerCertHash(context: Context): String {
        return try {
            val pm = context.packageManager
            // From API 28 the signing certificate history is read; older releases use the
            // deprecated signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pi =
                    PrivacyApiHooks.getPackageInfo(
                        pm,
                        SELLER_APP_PACKAGE_NAME,
                        PackageManager.GET_SIGNING_CERTIFICATES,
                        PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
                    )
                // Only the first entry of the history is hashed, by sha256OfSignatures.
                sha256OfSignatures(pi.signingInfo!!.signingCertificateHistory)
            } else {
                @Suppress("DEPRECATION")
                val pi = PrivacyApiHooks.getPackageInfo(
                    pm,
                    SELLER_APP_PACKAGE_NAME,
                    PackageManager.GET_SIGNATURES,
                    PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
                )
                sha256OfSignatures(pi.signatures!!)
            }
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Hashes the raw bytes of the first signature only and returns separator-free uppercase hex;
     * an empty array gives "".
     */
    private fun sha256OfSignatures(sig: Array<Signature>): String {
        ArrayList<String>(sig.size)
        val sigSize = sig.size
        if (sigSize > 0) {
            val sign = sig[0]
            val md = MessageDigest.getInstance("SHA-256")
            md.update(sign.toByteArray())
            val digest = md.digest()
            return digest.toHexString()
        }
        return ""
    }

    /**
     * Returns 0L on any failure, which is below the minimum and so fails isSellerVersionSupported.
     */
    private fun getPackageVersionCode(context: Context, packageName: String): Long {
        return try {
            val packageInfo = PrivacyApiHooks.getPackageInfo(
                context.packageManager,
                packageName,
                0,
                PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
            )
            // On API 28 and later longVersionCode is read; earlier releases only have the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (_: Exception) {
            0L
        }
    }

    private fun getOauthUrl(): String {
        // Only AltEnv selects OAUTH_URL_ALT; every other environment gets OAUTH_URL_DEFAULT.
        return if (getEnvironment() == Environment.AltEnv) {
            OAUTH_URL_ALT
        } else {
            OAUTH_URL_DEFAULT
        }
    }

    /**
     * A null activities array gives null, and the == true collapses both null and false to false.
     */
    private fun hasActivity(context: Context, packageName: String, className: String): Boolean {
        return (try {
            val packageInfo = PrivacyApiHooks.getPackageInfo(
                context.packageManager,
                packageName,
                PackageManager.GET_ACTIVITIES,
                PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
            )
            // Compares against the fully qualified class name.
            packageInfo.activities?.any { it.name == className }
        } catch (_: Exception) {
            false
        }) == true
    }

    private fun isSellerVersionSupported(): Boolean {
        val sellerAppVersionCode = getPackageVersionCode(
            applicationContext, SELLER_APP_PACKAGE_NAME
        )
        // The comparison is inclusive, so exactly the minimum version code passes.
        return sellerAppVersionCode >= SELLER_LOGINKIT_MIN_VERSION_CODE
    }

    private fun canUseNativeLogin(): Boolean {
        val isInstalled = isPackageInstalled(SELLER_APP_PACKAGE_NAME, packageManager)

        // Evaluated left to right with short-circuiting, so the signature and version lookups run
        // only for an installed package.
        return isInstalled && isSignatureTrusted() && isSellerVersionSupported() && intent.extras != null
    }

    /**
     * Presence is inferred only from getPackageInfo returning without throwing.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            PrivacyApiHooks.getPackageInfo(
                packageManager,
                packageName,
                0,
                PrivacyCallInfo("dzBzEhY1VMXMUFMoRFyIaQ9kkGgQ3RYrWQtuevEKIsWtLR4VNAMRZX4DQaNU8mXjiQ==", null)
            )
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun signaturesMatch(sig1: String, sig2: String): Boolean {
        // An empty hash on either side never matches, so a failed lookup cannot pass.
        return sig1.isNotEmpty() && sig2.isNotEmpty() && sig1 == sig2
    }

    private fun launchNativeLogin(bundle: Bundle) {
        // Reset on each attempt so an earlier failure does not suppress this attempt's result.
        launchFailed = false

        // Checks that the login activity is declared before building the explicit intent; if it is
        // absent the web page is used.
        if (hasActivity(
                this,
                SELLER_APP_PACKAGE_NAME,
                SELLER_APP_LOGIN_ACTIVITY_PATH
            )
        ) {
            val intent = Intent()
            val componentName = ComponentName(SELLER_APP_PACKAGE_NAME, SELLER_APP_LOGIN_ACTIVITY_PATH)
            try {
                intent.component = componentName
                // This app's colon-separated fingerprint, which may be null if its own lookup
                // failed.
                bundle.putString(SIGNATURE_KEY, getPackageCertHash(this, packageName))
                bundle.putString(PACKAGE_NAME, packageName)
                // The value stored under this key is this app's package name.
                bundle.putString(RESULT_VIA_URI_KEY, packageName)

                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_CODE)
                // Set only after startActivityForResult returns without throwing.
                nativeLoginStarted = true
            } catch (_: ActivityNotFoundException) {
                launchFailed = true
                loadWebLogin()
            }
        } else {
            loadWebLogin()
        }
    }

    private fun loadWebLogin() {
        // Missing extras become empty strings; keepCache defaults to true, so force_logout is
        // added only when the caller passes false.
        val clientId = intent.getStringExtra(BUNDLE_KEY_CLIENT_ID).orEmpty()
        val codeChallenge = intent.getStringExtra(BUNDLE_KEY_CODE_CHALLENGE).orEmpty()
        val keepCache = intent.getBooleanExtra(BUNDLE_KEY_KEEP_CACHE, true)

        setupWebView()
        val builder = getOauthUrl().toUri().buildUpon()
            .appendQueryParameter(BUNDLE_KEY_CLIENT_ID, clientId)
            .appendQueryParameter(BUNDLE_KEY_RESPONSE_TYPE, CODE)
            .appendQueryParameter(BUNDLE_KEY_REDIRECT_URI, redirectUri)
            .appendQueryParameter(BUNDLE_KEY_CODE_CHALLENGE, codeChallenge)

        if (!keepCache) {
            builder.appendQueryParameter(BUNDLE_KEY_FORCE_LOGOUT, TRUE)
        }
        webView?.loadUrl(builder.build().toString())
    }

    /**
     * Requests dark icons on both the status bar and the navigation bar.
     */
    private fun setLightSystemBars() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    private fun setupWebView() {
        // JavaScript and DOM storage are on and caching is off; pinch zoom is allowed while the
        // on-screen zoom buttons stay hidden.
        webView?.settings?.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true

            builtInZoomControls = true
            displayZoomControls = false
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                // A substring test against the full URL string, not an exact match.
                val shouldOverride = request?.url?.toString()?.let {
                    it.contains(redirectUri)
                } ?: false
                if (shouldOverride) {
                    // A non-empty error parameter decides the branch; the code is read only when
                    // no error is present.
                    val error = request?.url?.getQueryParameter(ERROR_KEY).orEmpty()
                    if (error.isEmpty()) {
                        val authCode = request?.url?.getQueryParameter(CODE_KEY).orEmpty()
                        Tracker.instance.notifyResult(authCode)
                    } else {
                        val errorCode = request?.url?.getQueryParameter(ERROR_CODE_KEY).orEmpty()
                        Tracker.instance.notifyResult("", error, errorCode)
                    }
                    // Finishes after either outcome, and returning true keeps the WebView from
                    // loading the redirect target.
                    finish()
                    return true
                }

                // Tries the market scheme first and falls back to the web store page when no app
                // handles it.
                val isGetAppLink = request?.url?.toString()?.let {
                    it.contains(GET_APP_LINK_KEY)
                } ?: false
                if (isGetAppLink) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "market://details?id=${SELLER_APP_PACKAGE_NAME}".toUri()
                            )
                        )
                    } catch (_: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=${SELLER_APP_PACKAGE_NAME}".toUri()
                            )
                        )
                    }
                    // Returning true keeps the WebView on its current page.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each callback reports to LifecycleTracker before calling super.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_linkit_web_view)
        // Must precede startLoginFlow, since the web path and the URL interceptor both read it.
        redirectUri = intent.getStringExtra(BUNDLE_KEY_REDIRECT_URI).orEmpty()
        webView = findViewById(R.id.wvLinkItWebview)
        startLoginFlow()
        setLightSystemBars()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent still returns the launching intent, because setIntent is not called.
        super.onNewIntent(intent)
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    /**
     * Lets the companion's refreshDecorView reach super.onStop, which it cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop runs only through refreshDecorView calling callSuperOnStop; Android throws
        // SuperNotCalledException if that call is dropped.
        refreshDecorView(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not inspected and data is forwarded as is, possibly null.
        if (requestCode == REQUEST_CODE && !launchFailed) {
            Tracker.instance.handleResult(data)
            finish()
        }
    }

    override fun onBackPressed() {
        if (nativeLoginStarted) {
            super.onBackPressed()
        } else if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            // Reports a cancellation with a fixed message and client_error code before the default
            // handling closes the activity.
            Tracker.instance.notifyResult("", "User click on back button", "client_error")
            super.onBackPressed()
        }
    }

    /**
     * For byte 0xAB (-85), shr 4 and masking give 10 ('A') and the low mask gives 11 ('B'), so the
     * output is "AB".
     */
    fun ByteArray.toHexString(): String {
        val hexChars = "0123456789ABCDEF"
        return joinToString("") {
            "${hexChars[(it.toInt() shr 4) and 0x0F]}${hexChars[it.toInt() and 0x0F]}"
        }
    }

    companion object {
        // Stops the activity, then runs a pre-draw pass while the transition crash optimizer is active
        @JvmStatic
        fun refreshDecorView(activity: LoginLauncherActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (_: Throwable) {
                }
            }
        }
    }
}

private const val SELLER_APP_PACKAGE_NAME = "com.evlatia.tkpd"

/**
 * Inclusive lower bound on the seller app's version code.
 */
private const val SELLER_LOGINKIT_MIN_VERSION_CODE = 320326700L
/**
 * Compared against sha256OfSignatures output, so it must stay 64 uppercase hex characters with no
 * separators.
 */
private const val SELLER_CERT_HASH = "7456F3BE6944332817E43ECE6A053F9744466C95F536C4503F25330237DD81BE"
private const val SELLER_APP_LOGIN_ACTIVITY_PATH =
    "com.evlatia.loginregister.login_sdk.LoginSdkActivity"
private const val OAUTH_URL_DEFAULT = "https://accounts-staging.marketplace.example/oauth/sso"
private const val OAUTH_URL_ALT = "https://accounts.marketplace.example/oauth/sso"

/**
 * Matched in onActivityResult to recognize the seller app's reply.
 */
private const val REQUEST_CODE = 100
internal const val SIGNATURE_KEY = "sign_cert"
internal const val PACKAGE_NAME = "package_name"

/**
 * Sent as the response_type value, while CODE_KEY names the query parameter read from the
 * redirect.
 */
private const val CODE = "code"
private const val BUNDLE_KEY_CLIENT_ID = "client_id"
private const val BUNDLE_KEY_RESPONSE_TYPE = "response_type"
private const val BUNDLE_KEY_REDIRECT_URI = "redirect_uri"
private const val BUNDLE_KEY_CODE_CHALLENGE = "code_challenge"
private const val BUNDLE_KEY_KEEP_CACHE = "keep_cache"
private const val BUNDLE_KEY_FORCE_LOGOUT = "force_logout"

/**
 * Matched as a substring of the requested URL.
 */
private const val GET_APP_LINK_KEY = "https://link.marketplace.example/get-the-app"
private const val ERROR_KEY = "error"
private const val ERROR_CODE_KEY = "error_code"

private const val RESULT_VIA_URI_KEY = "result_via_uri"

const val CODE_KEY = "code"

/**
 * Value sent with force_logout when keep_cache is false.
 */
private const val TRUE = "true"
