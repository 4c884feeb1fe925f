/*
 * Starts LoginLauncherActivity from the intent that LoginLauncher.launch fires from a host
 * activity. It then checks the sign-in URL the page's web view loads for each environment.
 * redirect hands the web view client a main-frame redirect and returns whether the client took the
 * URL over. Callback results are collected in answers, and a handled redirect is expected to
 * finish the page.
 */
package com.evlatia.loginkit.view

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import auth.config.Environment2
import auth.login.AuthCallback
import auth.login.LoginLauncher
import loginkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.AuthRequest2

/** The login kit's page, started as LoginLauncher starts it: the web sign-in, and its answer handed to the caller. */
@RunWith(RobolectricTestRunner::class)
class LoginLauncherActivityTest {
    /**
     * Each callback result, in order, as "code:<authCode>" or "error:<message>:<code>".
     */
    private val answers = mutableListOf<String>()
    private val callback = object : AuthCallback {
        override fun onSuccess(authCode: String) {
            answers += "code:$authCode"
        }

        override fun onError(errorMsg: String, errorCode: String) {
            answers += "error:$errorMsg:$errorCode"
        }
    }

    private fun launch(environment: Environment2): LoginLauncherActivity {
        // The app that signs in launches the page from one of its own pages.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The request's first two arguments reappear in the loaded URL as client_id and
        // redirect_uri.
        LoginLauncher.instance.launch(
            host, AuthRequest2("client-1", "https://app.example/cb", listOf("profile"), "verifier", "en"),
            environment, callback,
        )
        // The intent the launcher started from the host, used to build the page.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(LoginLauncherActivity::class.java, intent).setup().get()
        // Lets the page finish the work it posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun redirect(page: LoginLauncherActivity, url: String): Boolean {
        val webView = page.findViewById<WebView>(R.id.wvLinkItWebview)
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // true means the page's client handled the URL itself instead of letting the web view load
        // it.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun withoutTheSellerAppTheWebSignInOpensAndItsCodeReachesTheCaller() {
        val page = launch(Environment2.DefaultEnv)
        val loaded = Uri.parse(shadowOf(page.findViewById<WebView>(R.id.wvLinkItWebview)).lastLoadedUrl)

        // DefaultEnv signs in on the staging host and asks for a forced logout.
        assertEquals("accounts-staging.marketplace.example", loaded.host)
        assertEquals("client-1", loaded.getQueryParameter("client_id"))
        assertEquals("https://app.example/cb", loaded.getQueryParameter("redirect_uri"))
        assertEquals("true", loaded.getQueryParameter("force_logout"))
        // The page stays open until the redirect.
        assertFalse(page.isFinishing)

        // A redirect to the redirect_uri that carries a code is taken over: the code goes to
        // onSuccess and the page finishes.
        assertTrue(redirect(page, "https://app.example/cb?code=abc"))
        assertEquals(listOf("code:abc"), answers)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theOtherEnvironmentSignsInOnItsOwnHostAndARefusalReachesTheCallerAsAnError() {
        val page = launch(Environment2.AltEnv)
        val loaded = Uri.parse(shadowOf(page.findViewById<WebView>(R.id.wvLinkItWebview)).lastLoadedUrl)
        assertEquals("accounts.marketplace.example", loaded.host)

        // A page of the sign-in site that is not the redirect stays in the web view.
        assertFalse(redirect(page, "https://accounts.marketplace.example/oauth/next"))
        // The redirect's error and error_code parameters become onError's message and code.
        assertTrue(redirect(page, "https://app.example/cb?error=access_denied&error_code=403"))

        assertEquals(listOf("error:access_denied:403"), answers)
    }
}
