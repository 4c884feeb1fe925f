package com.bytedance.i18n.magellan.spark_kit.spark

import activityresult.ActivityResultDependency
import activityresult.ActivityResultListener
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import chrome.WebChromeBridge
import com.bytedance.lynx.hybrid.webkit.WebKitView
import app.compat.CompatHelper
import extension.AbstractExtension
import extension.WebExtension
import host.ExtensionHost
import sandbox.SandboxFileChecker

class FileChooserExtension : AbstractExtension<ExtensionHost>(), WebExtension {

    /**
     * Serves onShowFileChooser: picks an image, records a video or opens a generic file picker,
     * and hands back no file when the picked one lies in the app's sandbox.
     */
    inner class ShowFileChooserExtension() : AbstractExtension<WebChromeBridge>() {
        /**
         * Priority 7000 is handed to registerWithPriority to order this handler among others
         * registered for onShowFileChooser.
         */
        override fun onCreate(createHelper: AbstractExtension.CreateHelper?) {
            registerWithPriority("onShowFileChooser", fileChooserClient, 7000)
        }

        private val fileChooserClient = object : WebChromeBridge.ChromeClientHandler() {
            // Must equal the literal 666 used in VideoCapturePermissionRequest.grant, or recorded
            // videos would never reach the listener registered here.
            private val FILECHOOSER_RESULTCODE = 666
            var pendingUriCallback: ValueCallback<Uri>? = null
            // A non-null value marks a pick in progress; it is cleared when the result arrives,
            // when no activity can be found, or when the video request is denied.
            var pendingUrisCallback: ValueCallback<Array<Uri>>? = null

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                (webView as? WebKitView)?.let { webkitview ->
                    webkitview.hybridContext?.let { context ->
                        context.getDependency(ActivityResultDependency::class.java)?.let { dependency ->
                            dependency.add(FILECHOOSER_RESULTCODE, object: ActivityResultListener {
                                // The listener reads the pending callbacks at result time rather
                                // than capturing them, so it answers whichever callback is pending
                                // when the activity returns.
                                override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                                    if (requestCode == FILECHOOSER_RESULTCODE) {
                                        val onGetUri: ValueCallback<Uri>? = pendingUriCallback
                                        val onGetUris: ValueCallback<Array<Uri>>? = pendingUrisCallback
                                        if (onGetUri != null) {
                                            // A cancelled or failed pick yields null data, so the
                                            // page receives null. Only intent.data is read; for
                                            // example, RESULT_CANCELED leads to
                                            // onReceiveValue(null).
                                            val data = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                                            val inSandbox = isInSandbox(data, webkitview.context)
                                            CompatHelper.logPlain("FileChooserPickerResult", ""+intent?.data+" inSandBox"+inSandbox)
                                            if (data != null && !inSandbox ) {
                                                onGetUri.onReceiveValue(data)
                                            } else {
                                                onGetUri.onReceiveValue(null)
                                            }
                                        }

                                        if (onGetUris != null) {
                                            val data = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                                            val inSandbox = isInSandbox(data, webkitview.context)
                                            CompatHelper.logPlain("FileChooserPickerResult", ""+intent?.data+" inSandBox"+inSandbox)

                                            if (data != null && !inSandbox ) {
                                                // The single picked URI is wrapped as a one-element
                                                // array, the form the multi-file callback expects.
                                                onGetUris.onReceiveValue(arrayOf(data))
                                            } else {
                                                onGetUris.onReceiveValue(null)
                                            }
                                        }
                                        // Both callbacks are cleared and the listener removed, so
                                        // the next onShowFileChooser is not rejected as a pick
                                        // already in progress.
                                        pendingUriCallback = null
                                        pendingUrisCallback = null
                                        context.getDependency(ActivityResultDependency::class.java)?.remove(FILECHOOSER_RESULTCODE)
                                    }
                                }
                            })
                        }
                    }
                }
                // Only one pick runs at a time. Further requests are claimed and answered with
                // null.
                if (this.pendingUrisCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                    return true
                }
                // Without a result dependency or an Activity no result can come back, so the
                // request is answered with null at once and nothing is left pending.
                val resultDependency = (webView as? WebKitView)?.hybridContext?.getDependency(ActivityResultDependency::class.java)
                if (resultDependency == null || findActivity(webView?.context) == null) {
                    resultDependency?.remove(FILECHOOSER_RESULTCODE)
                    filePathCallback?.onReceiveValue(null)
                    return true
                }
                this.pendingUrisCallback = filePathCallback
                val acceptType = fileChooserParams?.acceptTypes?.joinToString()?.split(";")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.joinToString()
                if (acceptType == "image/*") {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    }
                    // startActivityForResult returns Unit, so the run block executes only when
                    // findActivity returns null.
                    findActivity(webView?.context)?.startActivityForResult(intent,
                        FILECHOOSER_RESULTCODE) ?: run {
                        pendingUrisCallback?.onReceiveValue(null)
                        pendingUrisCallback = null
                    }
                } else if (acceptType == "video/*") {
                    // Video goes through the client's onPermissionRequest with a synthetic
                    // request, so camera permission handling runs first. Its grant() starts the
                    // capture, and its deny() answers the page with no file.
                    getClient().onPermissionRequest(VideoCapturePermissionRequest(webView, this@FileChooserExtension).apply {
                        // A denial answers the page with no file and clears both callbacks so a
                        // new pick can start.
                        onDeny = {
                            pendingUrisCallback?.onReceiveValue(null)
                            pendingUriCallback = null
                            pendingUrisCallback = null
                        }
                    })
                } else {
                    // The generic picker offers any openable file of any MIME type.
                    val i = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    }
                    findActivity(webView?.context)?.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE
                    ) ?: run {
                        pendingUrisCallback?.onReceiveValue(null)
                        pendingUrisCallback = null
                    }
                }
                // The request is claimed even when no activity is found; its callback is then
                // answered with null.
                return true
            }

            override fun getExtension(): AbstractExtension<*> = this@ShowFileChooserExtension
        }

        /**
         * This inner extension is enabled exactly when the outer FileChooserExtension is.
         */
        override fun isEnabled(): Boolean = this@FileChooserExtension.isEnabled()
    }

    private fun isInSandbox(url: Uri?, context: Context): Boolean {
        if(url == null) {
            return false
        }
        if(url.scheme == "file" && SandboxFileChecker.isFileInSandbox(stripScheme(url.toString()), context)) {
            return true
        }
        return false
    }

    /**
     * Cuts everything up to and including the first "://"; a string without it is returned
     * unchanged.
     */
    private fun stripScheme(url: String): String {
        val index = url.indexOf("://")
        return if (index != -1) {
            url.substring(index + 3)
        } else {
            url
        }
    }

    /**
     * With the default false, grant wraps the capture intent in an ACTION_CHOOSER; when true, the
     * bare capture intent is started.
     */
    var useChooser = false
    private val showFileChooserExtension = ShowFileChooserExtension()

    /**
     * A synthetic permission request used to route video capture through the chrome client's
     * permission handling, so the normal permission checks run before any camera activity is
     * started.
     */
    private class VideoCapturePermissionRequest : PermissionRequest {
        private var view: WebView? = null
        private var extension: FileChooserExtension? = null
        var onDeny: (() -> Unit)? = null

        constructor(view: WebView?, extension: FileChooserExtension?) {
            this.view = view
            this.extension = extension
        }

        override fun deny() {
            onDeny?.invoke()
        }

        override fun getOrigin(): Uri {
            // The origin is the page's current URL, so host-based permission checks see the page's
            // host; with no URL the origin is Uri.EMPTY.
            return view?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
        }

        override fun getResources(): Array<String> {
            return arrayOf(RESOURCE_VIDEO_CAPTURE)
        }

        override fun grant(resources: Array<out String>?) {
            // The extension is dereferenced with !!; the only construction here passes
            // this@FileChooserExtension.
            val captureIntent = if (extension!!.useChooser) {
                extension!!.createVideoCaptureIntent()
            } else {
                extension!!.createChooserIntent(extension!!.createVideoCaptureIntent())
            }
            // For an ACTION_CHOOSER intent, EXTRA_INTENT is the main target, so the chooser offers
            // a video file picker with the capture intent listed in EXTRA_INITIAL_INTENTS beside
            // it.
            captureIntent.putExtra(Intent.EXTRA_INTENT, extension!!.createGetContentIntent("video/*"))
            extension!!.findActivity(view?.context)?.startActivityForResult(captureIntent, 666);
        }
    }

    companion object

    private fun createVideoCaptureIntent(): Intent {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    /**
     * The vararg arrives as an Intent array and is stored as the chooser's initial intents.
     */
    private fun createChooserIntent(vararg intents: Intent): Intent {
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        return chooserIntent
    }

    private fun createGetContentIntent(accept: String): Intent {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.setType(accept)
        return i
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found. For
     * example, a ContextThemeWrapper around an Activity resolves on the second pass; a null
     * context, or a context that is neither an Activity nor a ContextWrapper, yields null.
     */
    private fun findActivity(context: Context?): Activity? {
        var activity: Activity? = null
        var activityUnsafe: Context? = context
        var isFindActivity = false

        do {
            if (activityUnsafe is Activity) {
                activity = activityUnsafe
                isFindActivity = true
            } else if (activityUnsafe is ContextWrapper) {
                activityUnsafe = activityUnsafe.getBaseContext()
            } else {
                activity = null
                activityUnsafe = null
            }
        } while (!isFindActivity && activityUnsafe != null)

        return activity
    }

    /**
     * createHelper must be non-null here; the !! throws otherwise.
     */
    override fun onCreate(createHelper: AbstractExtension.CreateHelper?) {
        setName("FileChooserExtension")
        createHelper!!.attach(getWebView().extendableWebChromeClient, showFileChooserExtension)
    }
}
