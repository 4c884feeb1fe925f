/*
 * Holds the region, appId, appVersion, did and isDebug values a hybrid kit starts with. It also
 * supplies overridable hooks whose defaults leave URLs unchanged, intercept no WebView loads,
 * change no settings and give no initial props. The three private flags are exposed only through
 * read-only is-prefixed getters. Subclasses override these hooks to rewrite page or resource URLs,
 * take over URL loading, adjust WebSettings, or return initial props with or without the
 * HybridContext.
 */
package app.hybrid.kit

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.lynx.hybrid.param.BaseInitParams
import com.bytedance.lynx.hybrid.param.HybridContext

import java.util.HashMap

public open class KitInitParams(
    public val region: String,
    public val appId: String,
    private val appVersion: String,
    public val did: String,
    public val isDebug: Boolean,
    private val compatReuseKitInitParamIssue: Boolean = false,
    private val useWeakReferenceForSparkContextTransfer: Boolean = false,
    private val needIgnoreNavigationBarMode: Boolean = false,
    nativeStorageVisitor: NativeStorageVisitor? = null
) : BaseInitParams() {
    public val isWeakReferenceForSparkContextTransfer: Boolean
        get() {
            return useWeakReferenceForSparkContextTransfer
        }
    public val isCompatReuseKitInitParamIssue: Boolean
        get() {
            return compatReuseKitInitParamIssue
        }
    public val isNeedIgnoreNavigationBarMode: Boolean
        get() {
            return needIgnoreNavigationBarMode
        }

    // The visitor passed to the constructor is not kept.
    public val nativeStorageVisitor: NativeStorageVisitor?
        get() {
            return null
        }

    /**
     * override this fun to reWrite url
     */
    public open fun rewriteUrl(url: String): String {
        // The default returns the URL as given, so an unoverridden instance passes page URLs
        // through untouched.
        return url
    }

    public open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    public open fun rewriteResourceUrl(url: String): String {
        return url
    }

    public open fun configureWebSettings(settings: WebSettings, webView: WebView): Unit {
    }

    /**
     * Null stands for no initial props; this default ignores the context.
     */
    public open fun getInitProps(context: Context): HashMap<String, Any?>? {
        return null
    }

    /**
     * Same contract as getInitProps, with the page's HybridContext also available to overrides.
     */
    public open fun getInitPropsWithContext(context: Context, hybridContext: HybridContext): HashMap<String, Any?>? {
        return null
    }
}
