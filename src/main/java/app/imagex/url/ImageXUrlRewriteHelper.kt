/*
 * Rewrites imagex image addresses using the remote image-load rules. The address is first parsed
 * into its parts. The first rule, in config order, whose non-null matcher fields all equal those
 * parts supplies a replacement template, params or format, and a new address is built from them.
 * Each successful rewrite is logged and reported as an analytics event. Null is returned whenever
 * no config, no parse or no match applies.
 */
package app.imagex.url

import android.net.Uri
import app.compat.CompatHelper as CompatUtils
import com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting
import analytics.events.EventBuilder

/**
 * 从rule里面来修改图片的模板或者格式
 */
object ImageXUrlRewriteHelper {

    /**
     * rewrite url
     */
    fun rewriteUrl(url: Uri?): Uri? {
        if (url == null) {
            return null
        }

        // check rules
        val ruleSets = ImageLoadSetting.getImageLoadConfig2().imageRewriteConfig ?: return null

        // first parse URL
        val imageXUrlModel = ImageXUrlRewriter.parseImageXUrl(url) ?: return null

        // check match url
        val matchSet = ruleSets.firstOrNull {
            (it.matcher.host == null || it.matcher.host == imageXUrlModel.host) &&
                (it.matcher.format == null || it.matcher.format == imageXUrlModel.format) &&
                (it.matcher.template == null || it.matcher.template == imageXUrlModel.templateName) &&
                (it.matcher.params == null || it.matcher.params == imageXUrlModel.templateParams)
        } ?: return null

        val rewriteRule = matchSet.replace

        // 尝试改变模板
        val result = with(ImageXUrlRewriter) {
            // Replacement fields left null keep their parsed values, so a rule can change only the
            // format: format avif turns ~tplv-a:50.webp into ~tplv-a:50.avif.
            imageXUrlModel.buildNewUrl {
                rewriteRule.template?.let { templateName = it }
                rewriteRule.params?.let { templateParams = it }
                rewriteRule.format?.let { format = it }
            }
        }

        // The logs and the event fire only when a new address was actually built.
        if (result != null) {
            CompatUtils.logInfo(TAG, "from: $url")
            CompatUtils.logInfo(TAG, "to  : $result")
            EventBuilder("rd_image_url_rewrite")
                .put("from", url.toString())
                .put("to", result.toString())
                .send()
        }

        return result
    }

    /**
     * rewrite url
     */
    fun rewriteUrl(url: String?): Uri? {
        // A null string returns null without reaching Uri.parse.
        return rewriteUrl(url?.let { Uri.parse(it) })
    }

    private const val TAG = "ImageXUrlRewrite"
}
