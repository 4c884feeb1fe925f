// Stand-in for the host's web view client of Spark web pages: a plain client that leaves loading to the web view.
package sparkweb

import android.webkit.WebViewClient

class SparkWebViewClient : WebViewClient()
