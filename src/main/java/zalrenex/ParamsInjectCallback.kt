package zalrenex

import android.net.Uri
import android.webkit.WebView
import com.bytedance.hybrid.spark.security.impl.service.FE.InjectCallback

/** An injection that hands the page its params (a JSON object's text) for the page at [Uri]. */
abstract class ParamsInjectCallback : InjectCallback() {
    abstract fun getParams(webView: WebView, uri: Uri): String
}
