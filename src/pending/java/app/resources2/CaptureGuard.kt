/*
 * Replaces a plain View.draw with a check that decides whether a view may be drawn onto a canvas,
 * and reports every checked draw as an event. The check runs in this order: a bypass tag cached on
 * the view, then whether the canvas is a hardware recording canvas, then a depth-first walk of the
 * view tree. The walk fails on a WebView showing a host outside the trusted list, or on a view
 * whose class name contains a blocked prefix. View tags carry state between draws: the bypass tag
 * skips later walks, and the block tag cancels that bypass. A CheckStatus object collects the
 * findings of one draw, and reportCheck turns them into events.
 */
package app.resources2

import android.graphics.Canvas
import android.graphics.RecordingCanvas
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.compat.CompatHelper
import app.report.ApiFactory
import org.json.JSONObject
import java.util.LinkedHashMap

class CaptureGuard {

    companion object CaptureGuardCompanion {

        private val blockedClassPrefixes = listOf("com.vk.", "com.twitter.", "com.facebook.", "com.snap", "com.linecorp")
        private val trustedHosts = arrayOf(
            ".tiktok.com",
            ".tiktokv.com",
            ".tiktokcdn.com",
            ".byteoversea.com",
            ".tiktokglobalshop.com",
            ".byteintl.com",
            ".capcut.net",
            ".faceueditor.com",
            ".ibytedtos.com",
            ".immers.page",
            ".isnssdk.com",
            ".sgsnssdk.com",
            ".snapsolve.com",
            ".whizsolve.com",
            ".soundon.global",
            ".tiktokv-us.com",
            ".tiktokcdn-us.com",
            ".byteintlapi.com",
            ".ttwstatic.com"
        )

        /**
         * Draws the view unless it shows an untrusted web page or a third-party view on a
         * non-recording canvas; the outcome of the check is always reported.
         */
        fun View.drawWithCheck(canvas: Canvas) {
            // With the flag off the view is drawn directly and nothing is reported, because this
            // return comes before the try/finally.
            if (!CaptureFlags.isDrawEnabled) {
                return draw(canvas)
            }

            // One CheckStatus belongs to each draw. reportCheck reads it in the finally block, so
            // a report is still sent if a check step throws.
            val checkStatus = CheckStatus()
            checkStatus.startTiming()
            try {
                // The block tag overrides a cached bypass. For example, bypass true with block
                // true gives isTagged false, so the full check runs again.
                var isTagged = hasBypassTag(this)
                if (isTagged && hasBlockTag(this)) {
                    isTagged = false
                }
                checkStatus.setHitCache(isTagged)
                // Because of the short-circuit, the canvas is only inspected for untagged views,
                // so safeCanvas stays false on cached draws.
                val isHardware = !isTagged && isHardwareCanvas(canvas, checkStatus)
                if (isTagged || isHardware || checkViewTree(
                        this,
                        this,
                        checkStatus
                    )
                ) {
                    // A view that passed the tree walk is cached with the bypass tag so later draws
                    // skip the walk. This is not done when a WebView has put the block tag on it,
                    // which forces a check on every draw.
                    if (!isTagged && !isHardware && !hasBlockTag(this)) {
                        markBypassed(this)
                    }
                    // Timing stops only on the draw path. A failed check keeps costMillis at 0, so
                    // reportCheck leaves out checkCostTime.
                    checkStatus.stopTiming()
                    draw(canvas)
                } else {
                    // markAbnormal records the alarm and a stack trace. The view is skipped and
                    // marked blocked only when isCacheEnabled is true; otherwise it is still
                    // drawn, and the failure is only reported.
                    checkStatus.markAbnormal()
                    if (CaptureFlags.isCacheEnabled) {
                        checkStatus.markBlocked()
                    } else {
                        draw(canvas)
                    }
                }
            } finally {
                reportCheck(checkStatus)
            }
        }

        private fun hasBypassTag(view: View): Boolean {
            // Only a tag value that is exactly Boolean true counts; null or a value of any other
            // type means the tag is absent.
            val bypassTag = view.getTag(ResourceIds.firstId) as? Boolean
            return bypassTag == true
        }

        private fun hasBlockTag(view: View): Boolean {
            val blockTag = view.getTag(ResourceIds.secondId) as? Boolean
            return blockTag == true
        }

        private fun isHardwareCanvas(
            canvas: Canvas,
            checkStatus: CheckStatus
        ): Boolean {
            // From API 29 the check is a type test against RecordingCanvas. Older versions compare
            // the canonical class name with the two platform recording canvas classes.
            val isHardWareAccelerated =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    canvas is RecordingCanvas
                } else {
                    canvas.javaClass.getCanonicalName() == "android.view.DisplayListCanvas" || canvas.javaClass.getCanonicalName() == "android.view.GLES20RecordingCanvas"
                }
            checkStatus.setSafeCanvas(isHardWareAccelerated)
            return isHardWareAccelerated
        }

        private fun isTrustedUrl(url: String?): Boolean {
            // A null or empty URL is not trusted. checkViewTree only calls this for WebViews whose
            // URL is non-null.
            if (url == null || url.isEmpty()) {
                return false
            }

            val uri = Uri.parse(url)
            // The host is lowercased, so the suffix match ignores case. Each entry begins with a
            // dot, so a subdomain of an entry matches but a name that only ends with the same
            // letters does not. The second test adds a dot in front of the host, so a host equal
            // to an entry without its leading dot also matches.
            var host = uri.host
            if (host != null) {
                host = host.lowercase()
            }
            val hosts = trustedHosts
            val hostCount = hosts.size

            for (index in 0 until hostCount) {
                val trustedHost = hosts[index]
                if ((host != null && host.endsWith(trustedHost)) || ("." + host).endsWith(
                        trustedHost
                    )
                ) {
                    return true
                }
            }

            return false
        }

        private fun markBypassed(view: View) {
            view.setTag(ResourceIds.firstId, true)
        }

        private fun markBlocked(view: View) {
            view.setTag(ResourceIds.secondId, true)
        }

        /**
         * Depth-first walk that returns false at the first offending view. rootView is only used
         * to receive the block tag.
         */
        private fun checkViewTree(
            currentView: View,
            rootView: View,
            checkStatus: CheckStatus
        ): Boolean {
            // Any WebView in the tree puts the block tag on the root, so that root is never cached
            // as bypassed and is checked on every draw. A WebView whose URL is null passes this
            // step.
            if (currentView is WebView) {
                markBlocked(rootView)
                val url = currentView.url
                if (url != null && !isTrustedUrl(url)) {
                    CompatHelper.logPlain(
                        "checkDrawForCaptureView",
                        "Third-party H5 web pages are prohibited from taking screenshots"
                    )
                    // Records the host of the rejected page and sets abnormalType to 1.
                    checkStatus.markDomainBlocked(Uri.parse(url).host)
                    return false
                }
            }

            // Classes without a canonical name, such as anonymous or local classes, fail the
            // check.
            val viewClassName = currentView.javaClass.getCanonicalName()
            if (viewClassName == null) {
                return false
            }

            // Matching uses contains, so a prefix found anywhere in the qualified name counts, not
            // only at its start.
            val matchedPrefix: String? =
                blockedClassPrefixes.firstOrNull { viewClassName.contains(it) }
            if (matchedPrefix != null) {
                CompatHelper.logPlain(
                    "checkDrawForCaptureView",
                    "Third-party view are prohibited from taking screenshots"
                )
                checkStatus.markClassBlocked(viewClassName)
                return false
            }

            if (currentView is ViewGroup) {
                val childCount = currentView.childCount

                // Children are checked in index order, and the walk stops at the first child
                // subtree that fails.
                for (i in 0 until childCount) {
                    val childView = currentView.getChildAt(i)
                    if (!checkViewTree(childView, rootView, checkStatus)) {
                        return false
                    }
                }
            }

            return true
        }

        /**
         * Mutable record for one draw. abnormalType is 0 when nothing was found, 1 for a blocked
         * domain and 2 for a blocked class; a later mark overwrites an earlier one.
         */
        class CheckStatus {
            private var startTime: Long = 0
            private var costMillis = 0f
            private var blocked = false
            private var alarmNeeded = false
            private var hitCache = false
            private var safeCanvas = false

            var abnormalDomain: String? = null
                private set
            var abnormalClass: String? = null
                private set
            var abnormalType = 0
                private set
            var abnormalThrowable: Throwable? = null
                private set

            fun startTiming() {
                startTime = System.nanoTime()
            }

            fun stopTiming() {
                // Converts nanoseconds to milliseconds, for example 2,500,000 ns becomes 2.5f.
                costMillis = (System.nanoTime() - startTime).toFloat() / 1000000.0f
            }

            val checkCostTime: Float
                get() = costMillis

            val isBlocked: Boolean
                get() = blocked

            val needAlarm: Boolean
                get() = alarmNeeded

            fun isHitCache(): Boolean {
                return hitCache
            }

            fun isSafeCanvas(): Boolean {
                return safeCanvas
            }

            fun markBlocked() {
                blocked = true
            }

            fun markDomainBlocked(url: String?) {
                abnormalType = 1
                abnormalDomain = url
            }

            fun markClassBlocked(className: String) {
                abnormalType = 2
                abnormalClass = className
            }

            fun setHitCache(hitCache: Boolean) {
                this.hitCache = hitCache
            }

            fun markAbnormal() {
                alarmNeeded = true
                // The Throwable is created here so its stack shows the draw in which the check
                // failed; the blocked event sends it.
                abnormalThrowable = Throwable()
            }

            fun setSafeCanvas(safeCanvas: Boolean) {
                this.safeCanvas = safeCanvas
            }
        }

        private fun reportCheck(checkStatus: CheckStatus) {
            try {
                val statData = JSONObject()
                // The cost is only included when stopTiming ran and measured a positive time.
                if (checkStatus.checkCostTime > 0.0f) {
                    statData.put("checkCostTime", checkStatus.checkCostTime)
                }

                statData.put("isBlocked", checkStatus.isBlocked)
                statData.put("needAlarm", checkStatus.needAlarm)
                statData.put("isHitCache", checkStatus.isHitCache())
                statData.put("isSafeCanvas", checkStatus.isSafeCanvas())
                statData.put("abnormalType", checkStatus.abnormalType)
                // org.json's put removes the key when the value is null, so the domain and class
                // only appear in the event once they are set.
                statData.put("abnormalDomain", checkStatus.abnormalDomain)
                statData.put("abnormalClass", checkStatus.abnormalClass)
                ApiFactory.onEvent("pns_view_draw_check", statData)
                // A second event with string extras is sent only for failed checks, and null
                // fields become empty strings.
                if (checkStatus.needAlarm) {
                    val extras: MutableMap<String, String> = LinkedHashMap()
                    extras["isBlocked"] = checkStatus.isBlocked.toString()
                    extras["needAlarm"] = checkStatus.needAlarm.toString()
                    extras["abnormalType"] = checkStatus.abnormalType.toString()
                    extras["abnormalDomain"] = checkStatus.abnormalDomain ?: ""
                    extras["abnormalClass"] = checkStatus.abnormalClass ?: ""
                    val throwable = checkStatus.abnormalThrowable ?: Throwable()
                    ApiFactory.onEventWithThrowable("pns_view_draw_blocked", throwable, extras)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }
}
