/*
 * Handles an applink route by opening the "redirect" and "completion_url" extras, each passed with
 * an optional sec_link_scene. openLink sends the app's own schemes to RouteNavigator with the
 * scene added as a query parameter. Other links are wrapped in a jumper page URL when a scene is
 * present, then opened with an ACTION_VIEW intent. When that fails, http and https links get one
 * retry as a browsable intent; other failures are reported through Ensure. open always returns
 * true, even when nothing was opened.
 */
package com.selralin.seller.business.schema

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.spark_kit.spark.LinkUrlProvider
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.language.LanguageManager as ILanguageManage
import app.registry.ServiceRegistry
import com.bytedance.router.route.RouteAction
import router.RouteNavigator

class ApplinkCommand : RouteAction {

    override fun open(
        context: Context?,
        url: String?,
        extra: Bundle?
    ): Any {
        // Without a context nothing is opened, but the route is still reported as handled.
        if(context == null) {
            return true
        }

        val redirectUrl = extra?.get("redirect")?.toString()
        val secLinkScene = extra?.getString("sec_link_scene")
        // A redirect is opened even when blank, while the completion URL below must be non-blank.
        // When both are present, the redirect is opened first.
        if (redirectUrl != null) {
            openLink(context, redirectUrl, secLinkScene)
        }

        val completionUrl = extra?.get("completion_url")?.toString()
        if(!completionUrl.isNullOrBlank()) {
            openLink(context, completionUrl, secLinkScene)
        }
        CompatHelper.logPlain("ApplinkCommand","applink to $redirectUrl")
        return true
    }

    fun openLink(context: Context, url: String, secLinkScene: String?) {
        val uri = Uri.parse(url)
        // The scheme must match the list exactly and is case-sensitive, so an uppercase TTSELLER
        // goes down the external path.
        if (supportedSchemes.contains(uri.scheme)) {
            val schemeWithSecLinkScene = if (secLinkScene.isNullOrEmpty()) url else {
                uri.buildUpon().apply {
                    appendQueryParameter("sec_link_scene", secLinkScene)
                }.build().toString()
            }
            RouteNavigator.open(schemeWithSecLinkScene)
        } else {
            // Foreign links with a scene are routed through the link jumper page
            val applink = if (secLinkScene.isNullOrEmpty()) url else {
                val appContext = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).appId
                val lang = ServiceRegistry.first(
                    ILanguageManage::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).getCurrentLanguageTag()
                // The original URL becomes the "target" parameter, and appendQueryParameter
                // percent-encodes it, so its own query survives inside the jumper URL.
                Uri.parse(LinkUrlProvider.getLinkBaseUrl())
                    .buildUpon()
                    .appendQueryParameter("aid", appContext)
                    .appendQueryParameter("lang", lang)
                    .appendQueryParameter("scene", secLinkScene)
                    .appendQueryParameter("jumper_version", "1")
                    .appendQueryParameter("target", url)
                    .toString()
            }
            val applinkUri = Uri.parse(applink)
            var firstError: Throwable? = null
            var error: Throwable? = null
            try {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setData(applinkUri)
                    context.startActivity(this)
                }
            } catch (e: Throwable) {
                firstError = e
            }
            if (firstError != null) {
                try {
                    // The check uses the original URL's scheme, but the retry opens applinkUri,
                    // which may be the jumper URL rather than the original.
                    if (uri.scheme == "https" || uri.scheme == "http") {
                        CompatHelper.logDebug("ApplinkCommand", "open origin app fail try to open in browser")
                        Intent(Intent.ACTION_VIEW).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            setData(applinkUri)
                            context.startActivity(this)
                        }
                    } else {
                        // Non-web links get no retry; the first failure is reported here directly.
                        CompatHelper.logDebug("ApplinkCommand", "open link failed $applinkUri")
                        Ensure.reportThrowableWithMessage(firstError, "unable to handle route $applinkUri")
                    }
                } catch (e: Throwable) {
                    error = e
                }
            }
            // error is set only when the browser retry or the report above itself threw.
            if (error != null) {
                CompatHelper.logDebugThrowable("ApplinkCommand", "unable to handle route ${error.message}", error)
                Ensure.reportThrowableWithMessage(error, "unable to handle route $applinkUri")
            }
        }
    }

    companion object {
        private val supportedSchemes: ArrayList<String> = arrayListOf(
            "ttseller",
            "snssdk7743",
        )
    }
}
