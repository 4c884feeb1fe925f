/*
 * Decides whether images on a hybrid page may be resized and rewrites image URLs whose tplv-
 * template can be switched to a width-based resize. shouldResize gates this by settings and by a
 * page allow-list. isResizableUrl checks a URL's template. resizeImageUrl builds the new URL,
 * falls back to its input on any exception and queues rewritten URLs in ImageUrlPageCache.
 */
package page.name

import android.webkit.URLUtil
import app.diagnostics.Ensure
import app.hybrid.runtime.HybridLynxView
import app.image2.ImageUrlPageCache
import app.settings3.obtainSettings
import app.uri.RouteResolver
import com.bytedance.i18n.magellan.spark_kit.lynx.EnableImageResize
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.zenlafen.tasm.behavior.LynxContext

/**
 * 判断lynx页面是否开启图片裁剪
 */
internal fun shouldResize(lynxContext: LynxContext): Boolean {
    // When the route resolves to a blank name, the page cannot be matched against the allow-list,
    // so resizing stays off.
    val pageName =
        RouteResolver.resolveRoute(((lynxContext.lynxView as? HybridLynxView)?.hybridContext?.url) ?: "")
    return if (pageName.isBlank()) {
        false
    } else {
        val setting = obtainSettings(HybridSettingConfig::class).hybridConfig
        // All three must hold: the EnableImageResize switch, the hybrid-config flag and the page
        // being listed.
        obtainSettings(EnableImageResize::class).enable() == true && setting.isEnableImageLoadResize && setting.enableImageLoadResizePageList.contains(
            pageName
        )
    }
}

fun isResizeEnabled(): Boolean {
    return obtainSettings(HybridSettingConfig::class).hybridConfig.isEnableImageLoadResizeForResizedUrl
}


fun String.isResizableUrl(): Boolean {
    // Any exception while parsing is reported and treated as not resizable.
    val hasResized = runCatching {
        this.isTemplateImageUrl()
    }.onFailure { error ->
        Ensure.reportThrowableWithMessage(error, "TTSFlattenUIImage")
    }.getOrDefault(false)

    return hasResized
}

/**
 *  判断图片是否可以被压缩
 * 1.只有带 tplv- 模板的网络图片才支持
 * 2.带签名的私有图片不支持
 */
private fun String.isTemplateImageUrl(): Boolean {
    val noTemplate = URLUtil.isNetworkUrl(this).not() ||
            contains("sign", true) ||
            contains("private", true) ||
            contains("signature", true) ||
            contains("tplv-").not()
    if (noTemplate) return false
    // Example: for a URL ending in tplv-abc-resize:100:0.webp?x=1, templateString is
    // abc-resize:100:0.webp, templateKey is abc, spec is resize:100:0.webp, param is resize:100:0
    // and suffix is webp.
    val templateString = substringAfter("tplv-").substringBefore("?")
    val shareParts = templateString.split("-")
    val templateKey = shareParts.firstOrNull()
    // 模板名之后的部分，形如 参数.后缀
    val spec = templateString.split("$templateKey-").getOrNull(1)
    val keyParam = spec?.split(".")?.let {
        it.getOrNull(0) to it.getOrNull(1)
    } ?: (null to null)

    val (param, suffix) = keyParam
    if ((templateKey.isNullOrBlank() ||
                param.isNullOrBlank() ||
                suffix.isNullOrBlank())
    ) return false

    return when {
        // A resize template counts only while isResizeEnabled is on, but an origin template always
        // qualifies.
        param.contains("resize") && isResizeEnabled() -> true
        param.contains("origin") -> true // 原图
        else -> false
    }
}

/**
 *  裁剪图片
 * @param width 宽度
 */
internal fun String.resizeImageUrl(width: Int): String {
    // On failure the unchanged URL is returned, so callers can always use the result.
    return runCatching {
        buildResizeUrl(width)
    }.onFailure { error ->
        Ensure.reportThrowableWithMessage(error, "TTSFlattenUIImage")
    }.getOrDefault(this)
}

private fun String.buildResizeUrl(width: Int): String {
    val builder = this
    if (URLUtil.isNetworkUrl(builder).not() ||
        builder.contains("sign", true) ||
        builder.contains("private", true) ||
        builder.contains("signature", true)
    ) return builder
    if (builder.contains("tplv-").not()) return builder
    val string = builder.substringAfter("tplv-")
    val templateString = string.substringBefore("?")
    // 1.拆出模板名、参数和后缀
    val shareParts = templateString.split("-")
    val templateKey = shareParts.firstOrNull()
    val spec = templateString.split("$templateKey-").getOrNull(1)
    val keyParam = spec?.split(".")?.let {
        it.getOrNull(0) to it.getOrNull(1)
    } ?: (null to null)

    val (param, suffix) = keyParam
    if ((templateKey.isNullOrBlank() ||
                param.isNullOrBlank() ||
                suffix.isNullOrBlank())
    ) return builder

    // 2.裁剪
    val resizeString = when {
        // 2.1. 原图的话，改为按宽度等比压缩
        param.contains("origin") -> {
            // Only the text before the first colon is examined, and if origin appears only later
            // the URL is left as is. For width 320, origin:foo becomes resize:320:0.
            val theParam = param.split(":").firstOrNull()
            if (theParam == null || theParam.contains("origin")) {
                "${theParam?.replace("origin", "resize")}:$width:0"
            } else {
                return builder
            }
        }
        // 2.2. 已经是等比压缩的图，直接改宽度
        param.contains("resize") && isResizeEnabled() -> {
            val theParam = param.split(":").firstOrNull()
            // The width is replaced and the height set to 0, so resize:100:0 becomes resize:320:0
            // for width 320.
            if (theParam == null || theParam.contains("resize")) "$theParam:$width:0"
            else return builder
        }


        else -> null
    }

    if (resizeString.isNullOrBlank()) return builder
    val correctTemplate = "${templateKey}-${resizeString}.$suffix"
    // Replaces every occurrence of the old template text, then enqueues the rewritten URL before
    // returning it.
    return builder.replace(templateString, correctTemplate).apply {
        ImageUrlPageCache.enqueueUrl(this)
    }
}

fun recordImageOrigin(url: String?, lynxContext: LynxContext) {
    if (url == null) {
        return
    }
    // Without a HybridLynxView URL there is no page to attribute, so nothing is recorded.
    val hybridUrl = (lynxContext.lynxView as? HybridLynxView)?.hybridContext?.url ?: return
    val pageName = RouteResolver.resolveRoute(hybridUrl)
    ImageUrlPageCache.putPageName(url, pageName)
}
