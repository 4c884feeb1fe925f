/*
 * Decides whether a URL is served as PIA. canHandle runs a cheap substring check, then parses the
 * URL and hands it to isPiaUri. isPiaUri applies the whitelist matcher, the enable switch, the
 * allow and exclude rules, and the query flags. Tasks and resources come from the shared loader.
 */
package app.pia.handler

import android.net.Uri
import com.bytedance.pia.core.utils.isValidUri
import piaconfig.PiaConfig
import piaconfig.PiaWhitelist
import piaresource.PiaResource
import piahandler.PiaResourceHandler
import piatask.PiaResourceTask
import pialoader.PiaLoaderHolder
import pialoader.PiaResourceLoader

object PiaUrlFilter : PiaResourceHandler {

    /**
     * A null namespace yields no resource; any other value gets a new PiaResourceLoader.
     */
    override fun createResource(namespace: String?, customContext: Any?): PiaResource? {
        return if (namespace == null) {
            null
        } else {
            PiaResourceLoader(namespace, customContext)
        }
    }

    override fun canHandle(url: String?): Boolean {
        // Rejects a null url. When not in pia-only mode, it also rejects URLs lacking both marker
        // substrings; in pia-only mode every non-null url proceeds.
        if (url == null || !PiaConfig.get().isPiaOnly()  && !url.contains("__pia_manifest__") && !url.contains("_pia_")) {
            return false
        }
        // A parse exception becomes null, which isPiaUri rejects.
        return isPiaUri(runCatching { Uri.parse(url) }.getOrNull())
    }

    override fun createTask(
        url: String?,
        namespace: String?,
        customContext: Any?,
        stage: PiaResourceHandler.PiaLoadStage?,
        skipTimeout: Boolean
    ): PiaResourceTask? {
        return PiaLoaderHolder.get().load(url, namespace, customContext, stage, skipTimeout)
    }


    /** 依次检查白名单匹配、开关、允许/排除规则以及 URL 中的 PIA 标记参数 */
    fun isPiaUri(uri: Uri?): Boolean {
        if (uri == null || !uri.isValidUri()) {
            return false
        }
        val whitelist = PiaWhitelist
        // A matcher hit returns true before the enable switch is read, so matching URIs pass even
        // when PIA is disabled.
        if (whitelist.uriMatcher()?.matches(uri) ?: false) {
            return true
        }

        if (!PiaConfig.get().isEnabled()) {
            return false
        }

        if (!PiaConfig.get().isAllowed(uri)) {
            return false
        }

        if (PiaConfig.get().isExcluded(uri)) {
            return false
        }

        // getBooleanQueryParameter is false for absent, "false" or "0" values; any other present
        // value counts as true.
        if (uri.getBooleanQueryParameter("__pia_manifest__", false)){
            return true
        }

        // In pia-only mode either whitelisting or _pia_ suffices; otherwise both are needed, so
        // ?_pia_=1 on a non-whitelisted URI returns false.
        return if (PiaConfig.get().isPiaOnly()) {
            whitelist.isWhitelisted(uri) || uri.getBooleanQueryParameter("_pia_", false)
        } else {
            uri.getBooleanQueryParameter("_pia_", false) && whitelist.isWhitelisted(uri)
        }
    }


}
