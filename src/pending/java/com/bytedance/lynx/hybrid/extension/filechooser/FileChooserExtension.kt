/*
 * Routes a WebView's file-chooser requests to a system picker and hands the chosen Uri back to the
 * page. The outer extension hooks ChooserDelegate into the view's extendable chrome client. The
 * delegate's listener keeps the page's callback in pendingCallback and starts a picker with
 * request code 666. A result listener registered under that code with the hybrid context's
 * IActivityResultService answers the stored callback, then clears it and removes itself. At most
 * one request is pending at a time, and each request the listener takes on either starts a picker
 * or is answered with null.
 */
package com.bytedance.lynx.hybrid.extension.filechooser

import activityresult.ActivityResultListener
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import chromeclient.ExtendableWebChromeClient
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IActivityResultService
import com.bytedance.lynx.hybrid.webkit.WebKitView
import extension.BaseExtension
import extension.IExtension
import fileutil.FileUtils
import java.io.IOException
import webview.ExtendableWebView

/**
 * Extension attached to an ExtendableWebView; its onCreate does no more than register the delegate
 * with that view's chrome client.
 */
class FileChooserExtension : BaseExtension<ExtendableWebView>(), IExtension {

    /**
     * One delegate per extension instance, holding the chooser listener and its pending callback.
     */
    private val delegate: ChooserDelegate = ChooserDelegate()

    /**
     * Find the Activity in Context.
     */
    private fun findActivity(context: Context?): Activity? {
        var contextWrapper = context
        // Steps down baseContext links until it reaches an Activity or a context that is not a
        // ContextWrapper; for example, an Activity wrapped in one ContextThemeWrapper is found
        // after a single step.
        while (contextWrapper !is Activity && contextWrapper is ContextWrapper) {
            contextWrapper = contextWrapper.baseContext
        }
        // A null context, or a chain that ends on a non-Activity such as an application context,
        // gives null.
        return contextWrapper.takeIf { it is Activity } as Activity?
    }

    override fun onCreate(hook: BaseExtension.Registrar?) {
        setName("FileChooserExtension")
        // Throws if no registrar is passed; the delegate is registered against the view's chrome
        // client, not the view itself.
        hook!!.register(getExtendable().getExtendableWebChromeClient(), delegate)
    }

    inner class ChooserDelegate : BaseExtension<ExtendableWebChromeClient>() {

        override fun isEnabled(): Boolean {
            // The delegate keeps no enabled state of its own and reports the outer extension's.
            return this@FileChooserExtension.isEnabled()
        }

        override fun onCreate(hook: BaseExtension.Registrar?) {
            registerListener("onShowFileChooser", chooserClient, 8000)
        }

        private val chooserClient = object : ExtendableWebChromeClient.ListenerStub() {
            // Callback of the request whose picker is open; non-null means a result is still
            // awaited, and it goes back to null once answered.
            var pendingCallback: ValueCallback<Array<Uri>>? = null

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // When a listener earlier in the chain handles the request, it ends here with no
                // picker started and pendingCallback untouched.
                if (super.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                    return true
                } else {
                    val webKitView = webView as? WebKitView
                    val hybridContext: HybridContext? = webKitView?.hybridContext

                    // The result listener is registered under code 666 before the pending check
                    // below, so each call that reaches here registers it again.
                    hybridContext?.getDependency(IActivityResultService::class.java)
                            ?.register(666, object : ActivityResultListener {
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    if (requestCode == 666) {
                                        if (pendingCallback != null) {
                                            // Only a RESULT_OK result carrying an Intent yields a
                                            // Uri; a cancel or a missing Intent gives null and
                                            // falls to the run block, which answers null.
                                            val result = data.takeIf { it != null && resultCode == Activity.RESULT_OK }?.data
                                            result?.let { uri ->
                                                try {
                                                    val applicationContext =
                                                            (webView as WebKitView).context.applicationContext
                                                    // Only a Uri accepted by FileUtils.isValidFile is
                                                    // passed on, as a one-element array; the cast above
                                                    // and the file check can throw, and both caught
                                                    // exceptions become a null answer.
                                                    if (FileUtils.isValidFile(uri, applicationContext)) {
                                                        pendingCallback?.onReceiveValue(arrayOf(uri))
                                                    } else {
                                                        pendingCallback?.onReceiveValue(null)
                                                    }
                                                } catch (valueError: NullPointerException) {
                                                    pendingCallback?.onReceiveValue(null)
                                                } catch (e: IOException) {
                                                    pendingCallback?.onReceiveValue(null)
                                                }
                                            } ?: kotlin.run {
                                                pendingCallback?.onReceiveValue(null)
                                            }
                                        }
                                        // Any result with code 666 clears the state and
                                        // unregisters the listener, so the next request starts
                                        // with nothing pending.
                                        pendingCallback = null
                                        hybridContext?.getDependency(IActivityResultService::class.java)
                                                ?.remove(666)
                                    }
                                }
                            })
                }

                // A chooser is already open; its callback stays the one that gets the result, and
                // the new request is answered with null without opening another picker.
                if (pendingCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                    return true
                }
                // Without a result service or an Activity no result can come back, so the request
                // is answered with null at once and nothing is left pending.
                val resultService = (webView as? WebKitView)?.hybridContext?.getDependency(IActivityResultService::class.java)
                if (resultService == null || findActivity(webView?.context) == null) {
                    resultService?.remove(666)
                    filePathCallback?.onReceiveValue(null)
                    return true
                }
                // Stored only after the early exits, so a callback is pending only while a picker
                // may still answer it.
                pendingCallback = filePathCallback

                // Only the first entry of a ';'-separated accept type is used.
                val mimeType = fileChooserParams?.acceptTypes?.firstOrNull()
                        ?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.firstOrNull()
                if (mimeType == "image/*") {
                    Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        // With no Activity reachable from the view's context, no picker starts and
                        // the callback is answered with null so later requests can open one.
                        findActivity(webView?.context)?.startActivityForResult(this, 666) ?: run {
                            pendingCallback?.onReceiveValue(null)
                            pendingCallback = null
                        }
                    }
                } else {
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        // Any type is allowed; the page's accept type is not passed on to this
                        // chooser.
                        type = "*/*"
                        findActivity(webView?.context)?.run {
                            startActivityForResult(Intent.createChooser(this@apply, "File Chooser"), 666)
                        } ?: run {
                            pendingCallback?.onReceiveValue(null)
                            pendingCallback = null
                        }
                    }
                }
                // Returning true tells WebView the request is taken, so the callback is answered
                // later, either by the result listener or by a null fallback.
                return true
            }

            override fun getExtension(): BaseExtension<*> {
                // The listener belongs to the delegate, not to the outer extension.
                return this@ChooserDelegate
            }
        }
    }

    companion object
}
