/*
 * Builds a Spark hybrid view for a verification URL, places it in a FrameLayout the caller
 * supplies, and reports how the page load went. loadUrl builds a SparkContext that carries a
 * bridge dependency and kitInitHandler. When the kit's init param is a web kit, that handler sets
 * up WebSettings and installs a web client. The client's callbacks set loadFinished and pageLoaded
 * and notify the NativeStorageVisitor callback, and also a hosting TwiceVerifyWebActivity. Touches
 * on the kit's inner view go to the listener from setTouchEventListener and are always consumed,
 * and animateSize tweens the container's width and height.
 */
package app.verify

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import bridge3.BridgeMethod
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.hybrid.spark.security.ThirdPartyBizCert
import com.bytedance.lynx.hybrid.webkit.k_2
import com.bytedance.lynx.hybrid.webkit.m_2
import com.melritix.elvirio.twiceverify.TwiceVerifyWebActivity
import app.compat.CompatHelper
import dependency.BridgeDependency
import app.dispatch.BaseKit
import handler.SparkBridgeMethod
import handler.SparkHandler
import app.hybrid.runtime.HybridParamsHost
import thread.StrongProvider
import webclient.ChromeClientDelegate
import webclient.WebClientDelegate
import java.util.Locale

class SparkVerifyPage(context: Context) {
    private var context: Context? = context
    /**
     * Non-null only when the Context passed in is an Activity, so for any other Context every
     * TwiceVerifyWebActivity check below is false and onPageLoadError is never called.
     */
    private var activity: Activity? = context as? Activity
    private val TAG = "VerifySparkView"
    private val bid = "astro_behavior_lynx"
    /**
     * Assigned only inside loadUrl; it stays null when context is null or when the factory chain
     * returns null.
     */
    var sparkView: SparkView? = null
        private set
    var container: FrameLayout? = null
        private set
    private var callback: NativeStorageVisitor? = null

    /**
     * Set by onReceivedError and never reset; together with pageLoaded it makes onLoadSuccess fire
     * at most once per instance and never after an error has been reported.
     */
    private var loadFinished = false
    protected var pageLoaded = false
    private var touchListener: ConfigHolder? = null

    /**
     * Returns true even when no listener is set, so the kit view's own touch handling never runs
     * for any event.
     */
    private fun dispatchTouch(v: View, event: MotionEvent): Boolean {
        if (touchListener != null)
            touchListener!!.onTouchEvent(event)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    fun loadUrl(url: String, frameLayout: FrameLayout, vSparkHandler: SparkHandler?, callback: NativeStorageVisitor) {
        this.callback = callback
        this.container = frameLayout
        // Passes hide_loading as 1 and routes kit init through kitInitHandler, a property already
        // set up at construction, so it is non-null here.
        val sparkContext = SparkContext()
                .withUrl(url).withParam("hide_loading", 1)
                .withMultiKitInitParamHandler(kitInitHandler)
                .withThirdPartyBizCert(ThirdPartyBizCert(402685955))
        sparkContext.setBid(bid)
        // Each call builds a new map and list: the map binds SparkHandler to a StrongProvider
        // wrapping vSparkHandler, which may be null, and the list registers SparkBridgeMethod as
        // the only bridge plugin class.
        val requestInfo: BridgeDependency = object : BridgeDependency() {
            override fun getServiceMap(): Map<Class<*>, StrongProvider<*>> {
                val services: MutableMap<Class<*>, StrongProvider<*>> = HashMap()
                services[SparkHandler::class.java] = StrongProvider(vSparkHandler)
                return services
            }

            override fun getPluginClasses(): List<Class<out BridgeMethod>> {
                val classes: MutableList<Class<out BridgeMethod>> = ArrayList()
                classes.add(SparkBridgeMethod::class.java)
                return classes
            }
        }
        sparkContext.putDependency(BridgeDependency::class.java, requestInfo)
        val ctx = context
        var sparkView: SparkView? = null
        // With a null context nothing is built and this.sparkView stays null.
        if (ctx != null) sparkView = n_2.c_4.c(ctx, sparkContext).o()
        this.sparkView = sparkView
        if (sparkView != null) {
            //设置滑动
            val welveFenView = sparkView.getKitView()
            if (welveFenView != null) {
                val kitRealView = welveFenView.getView()
                if (kitRealView != null) {
                    // Scrolling and both scroll bars are switched off on the real inner view, not
                    // on the SparkView wrapper.
                    kitRealView.setScrollContainer(false)
                    kitRealView.setHorizontalScrollBarEnabled(false)
                    kitRealView.setVerticalScrollBarEnabled(false)
                    //Lynx各种错误提示，开启调试模式
                    if (AppLog2.isDebugEnabled()) {
                        if ("release" == "debug") {
                            CompatHelper.setWebDebugEnabled(true)
                        }
                    }
                    //触摸事件转发给监听器并消费
                    kitRealView.setOnTouchListener(object : View.OnTouchListener {
                        @SuppressLint("ClickableViewAccessibility")
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            return dispatchTouch(v, event)
                        }
                    })
                }
            }
        }
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Added at full width and height, so animateSize resizing the container also resizes the
        // page.
        container?.addView(this.sparkView, params)
        this.sparkView?.n0(sparkContext)
    }

    /**
     * Can be called before or after loadUrl, because dispatchTouch reads the field again on every
     * event.
     */
    fun setTouchEventListener(listener: ConfigHolder) {
        touchListener = listener
    }

    private val kitInitHandler: BaseKit = object : BaseKit() {
        override fun onKitInitParam(kitInitParam: HybridParamsHost) {
            // Any other param type skips all three setup calls below, leaving the web defaults and
            // no load callbacks.
            val webKitParam = if (kitInitParam is k_2) kitInitParam else null
            webKitParam?.A(object : m_2 {  // WebView 的初始化配置回调
                // Caching is fully disabled (no cache mode, no app cache), and text zoom is pinned
                // at 100 percent, so pages always load from the network and ignore the system font
                // scale.
                override fun a(settings: WebSettings, webView: WebView) {
                    settings.setLoadWithOverviewMode(true)
                    settings.setDomStorageEnabled(true)
                    settings.setAppCacheEnabled(false)
                    settings.setUseWideViewPort(true)
                    settings.setSupportZoom(false)
                    settings.setAllowFileAccessFromFileURLs(false)
                    settings.setLoadsImagesAutomatically(true)
                    settings.setDefaultTextEncodingName("utf-8")
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
                    settings.setTextZoom(100)

                    // The !! throws a NullPointerException if getConfig returns null; when the
                    // flag is false, the mixed content mode is left at the WebView default.
                    if (ApiFactory.getInstance().getConfig()!!.isMixedContentAllowed()) {
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                    }
                }
            })
            webKitParam?.B(object : WebClientDelegate() { // WebView 的 onPageFinished 回调监听
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    AppLog2.logWarn(TAG, "onPageStarted")
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    AppLog2.logWarn(TAG, "onPageFinished")
                    // onPageFinished can arrive more than once, for example after a redirect, so
                    // the pageLoaded guard reports success only the first time and not at all once
                    // an error has been seen.
                    if (!loadFinished && !pageLoaded) {
                        pageLoaded = true
                        if (callback != null) {
                            callback!!.onLoadSuccess()
                        }
                    }
                    super.onPageFinished(view, url)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    if (AppLog2.isDebugEnabled()) {
                        Toast.makeText(context, "onReceivedSslError : $error", Toast.LENGTH_LONG).show()
                    }
                    if (activity is TwiceVerifyWebActivity) {
                        // A null error makes the !! throw, and the catch swallows it, so the
                        // activity then receives 0.
                        var sslError = 0
                        try {
                            sslError = error!!.getPrimaryError()
                        } catch (throwable: Throwable) {
                        }
                        (activity as TwiceVerifyWebActivity).onPageLoadError(sslError)
                    }
                    super.onReceivedSslError(view, handler, error)
                }

                @RequiresApi(21)
                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    if (AppLog2.isDebugEnabled()) {
                        Toast.makeText(context, "onReceivedHttpError : $errorResponse", Toast.LENGTH_LONG).show()
                    }
                    if (activity is TwiceVerifyWebActivity) {
                        // Same fallback: a null response is reported as status 0.
                        var statusCode = 0
                        try {
                            statusCode = errorResponse!!.getStatusCode()
                        } catch (throwable: Throwable) {
                        }
                        (activity as TwiceVerifyWebActivity).onPageLoadError(statusCode)
                    }
                    super.onReceivedHttpError(view, request, errorResponse)
                    try {
                        val url = request!!.getUrl().toString()
                        val tmp = url.lowercase(Locale.getDefault())
                        val check = tmp.contains("/favicon.ico")
                    } catch (t: Exception) {
                        AppLog2.logException(t)
                    }
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    // Set before notifying, so any later onPageFinished for this load skips
                    // onLoadSuccess.
                    loadFinished = true
                    AppLog2.logWarn(TAG, String.format("%d onReceivedError %s", errorCode, description))
                    if (callback != null) {
                        // The message joins both values with a pipe; a description of "timeout"
                        // with a null failingUrl gives "timeout|null".
                        callback!!.onLoadError(errorCode, "$description|$failingUrl")
                    }
                    if (activity is TwiceVerifyWebActivity) {
                        (activity as TwiceVerifyWebActivity).onPageLoadError(errorCode)
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // 拦截 favicon 请求，返回空的图片响应
                override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
                    // Lowercasing makes "/FAVICON.ICO" match as well; contains matches the path
                    // anywhere in the URL, including the query string.
                    val tmp = url.lowercase(Locale.getDefault())
                    val check = tmp.contains("/favicon.ico")
                    if (check) {
                        try {
                            return WebResourceResponse("image/png", null, null)
                        } catch (t: Exception) {
                            t.printStackTrace()
                        }
                    }
                    return super.shouldInterceptRequest(view, url)
                }
            })
            // Console messages are passed straight to the parent implementation.
            webKitParam?.z(object : ChromeClientDelegate() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    return super.onConsoleMessage(consoleMessage)
                }
            })
        }
    }

    /**
     * The arguments are the start (x1, y1) and end (x2, y2) width and height in pixels. Each step
     * interpolates linearly and truncates toward zero: going from 100 to 200, a fraction of 0.25
     * gives 125, and going from 0 to 3, a fraction of 0.5 gives 1.5, which becomes 1.
     */
    fun animateSize(x1: Int, y1: Int, x2: Int, y2: Int) {
        val animator: ValueAnimator = ValueAnimator.ofObject(object : TypeEvaluator<IntArray> {
            override fun evaluate(fraction: Float, startValue: IntArray, endValue: IntArray): IntArray {
                val len = startValue.size
                val result = IntArray(len)
                for (i in 0 until len) result[i] = (startValue[i] + (endValue[i] - startValue[i]) * fraction).toInt()
                return result
            }
        }, intArrayOf(x1, y1), intArrayOf(x2, y2))
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // A frame is skipped when there is no container or the container has no layout
                // params yet, which is the case before it is attached to a parent.
                val parament = if (container == null) null else container!!.getLayoutParams()
                val values: IntArray = valueAnimator.animatedValue as IntArray
                if (parament != null) {
                    parament.width = values[0] // 控制View的宽度
                    parament.height = values[1] // 控制View的高度
                    if (container != null) {
                        container!!.setLayoutParams(parament) //View需要重新设置宽/高
                    }
                }
            }
        })
        // ValueAnimator's default interpolator eases in and out, so the fraction passed to
        // evaluate is already eased rather than linear in time.
        animator.duration = 300 //ms
        animator.start()
    }
}
