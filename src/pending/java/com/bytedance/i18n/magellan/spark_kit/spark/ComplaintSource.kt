/*
 * Answers camera (video capture) permission requests from web pages shown in the web view. The
 * request is posted through SentEventRepository and then checked against the current
 * FragmentActivity, the app's own CAMERA permission and a per-handler list of allowed hosts. The
 * outcome is one of three: an immediate grant, an allow/decline dialog, or a system permission
 * request whose callback grants or denies. The allowed-host list is shared by the handler, the
 * dialog's allow action and CameraPermissionResultCallback, so a host approved on any path skips
 * the dialog later. Setup runs in two steps: the outer onCreate attaches PermissionExtension to
 * the web view's extendable chrome client, and PermissionExtension.onCreate registers the handler
 * under "onPermissionRequest".
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import chrome.WebChromeBridge
import codepoint.CodePointInfo
import com.bytedance.i18n.android.magellan.mux.tools.SentEventRepository
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import app.compat.CompatHelper
import extension.AbstractExtension
import extension.WebExtension
import host.ExtensionHost
import permissionresult.PermissionResult
import permissions.PermissionResultCallback
import app.marker4.PowerPermissions
import privacy.checkContextPermission
import privacy.denyPermissionRequest
import privacy.grantPermissionRequest
import res.R
import app.activity.ActivityTracker

class ComplaintSource : AbstractExtension<ExtensionHost>(), WebExtension {

    private var webView: WebView? = null

    inner class PermissionExtension : AbstractExtension<ExtensionHost>() {

        inner class PermissionRequestHandler(private val complaintSource: ComplaintSource): WebChromeBridge.ChromeClientHandler() {
            // Hosts that get the camera without a prompt; a host is added once the user allows it
            private val allowedHosts: MutableList<String> = mutableListOf(
                "media.storefront.example",
            )

            override fun onPermissionRequest(request: PermissionRequest?) {
                // The request is not handled on the calling thread; it is handed to
                // SentEventRepository.post together with the request object, which is answered
                // from the posted block.
                SentEventRepository.post { handlePermissionRequest(request) }
            }

            private fun handlePermissionRequest(request: PermissionRequest?) {
                // Authority is null when the request or its origin is null, and a null authority
                // never matches allowedHosts, which holds only non-null strings.
                val authority = request?.origin?.authority
                // Only the first requested resource is inspected: for resources [VIDEO_CAPTURE,
                // AUDIO_CAPTURE] this branch runs, but every grant below names video capture only.
                if (request != null && android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE == request.resources[0]) {
                    // A FragmentActivity is needed both for the dialog's supportFragmentManager
                    // and for PowerPermissions, so without one the request is denied at once.
                    val activity = ActivityTracker.currentActivity as? FragmentActivity
                    if (activity == null) {
                        request.denyPermissionRequest(CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                        return
                    }
                    
                    // This branch runs only when the app itself already holds CAMERA; the
                    // remaining question is whether this page's host may use it.
                    if (activity.checkContextPermission(Manifest.permission.CAMERA, CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null)) == PackageManager.PERMISSION_GRANTED) {
                        if (allowedHosts.contains(authority)) {
                            request.grantPermissionRequest(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                        } else {
                            // Allow grants the request and remembers the host through
                            // grantWithAuthority; Decline only denies, so the same host is asked
                            // again next time.
                            val dialog = PulseAlertDialog.create(
                                activity.getString(R.string.grant_camera_permission_title),
                                activity.getString(R.string.grant_camera_permission_message),
                                activity.getString(R.string.grant_camera_permission_allow),
                                activity.getString(R.string.grant_camera_permission_decline),
                                { grantWithAuthority(request, authority) },
                                { denyRequest(request) })
                            dialog.show(activity.supportFragmentManager, "permission webview")
                        }
                    } else {
                        // The app lacks CAMERA, so the system prompt comes first; the web request
                        // is answered only once its result arrives.
                        CompatHelper.logPlain("BusinessWebViewExtension", " checkSelfPermission: false, need to request permission")
                        // The callback receives this handler so that a granted result can add the
                        // host to the same allowedHosts list the dialog path uses.
                        PowerPermissions.by(activity).withPermissions(Manifest.permission.CAMERA)
                            .request(CameraPermissionResultCallback(request, authority, this))
                    }
                }
            }

            /**
             * Grants video capture and adds the host to allowedHosts, so later requests from that
             * host handled by this same handler skip the dialog; a null authority is not stored.
             * Always returns true.
             */
            private fun grantWithAuthority(request: PermissionRequest, authority: String?): Boolean {
                request.grantPermissionRequest(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE),CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                authority?.let { allowedHosts.add(it) }
                return true
            }

            private fun denyRequest(request: PermissionRequest): Boolean {
                request.denyPermissionRequest(CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                return true
            }

            override fun getExtension(): AbstractExtension<*> = this@PermissionExtension

            /**
             * Denies the web request as soon as any result is not granted. Only when all results
             * are granted is the host recorded and video capture granted. With no results at all,
             * the loop is skipped and the request is granted.
             */
            inner class CameraPermissionResultCallback(val request: PermissionRequest, val authority:String?, private val handler: PermissionRequestHandler) :
                PermissionResultCallback {
                override fun onResult(vararg results: PermissionResult) {
                    for (result in results) {
                        if (!result.isGranted()) {
                            request.denyPermissionRequest(CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                            return
                        }
                    }
                    authority?.let { handler.allowedHosts.add(it) }
                    request.grantPermissionRequest(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE),CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7ptuTEZkLhiuvD9WU0uLQKN5U0qr64hta0=", null))
                }
            }
        }

        /**
         * One handler is created per PermissionExtension, so the allowedHosts list lives only as
         * long as this extension instance.
         */
        private val handler = PermissionRequestHandler(this@ComplaintSource)

        override fun onCreate(createHelper: AbstractExtension.CreateHelper?) {
            register("onPermissionRequest", handler)
        }
    }

    /**
     * With a null createHelper nothing is attached and no permission requests reach the handler.
     */
    override fun onCreate(createHelper: AbstractExtension.CreateHelper?) {
        webView = getWebView()
        createHelper?.attach(getWebView().extendableWebChromeClient, PermissionExtension())
    }
}
