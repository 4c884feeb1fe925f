/*
 * Parses imagex image addresses of the form host/path~template.format into an ImageXUrlModel and
 * rebuilds them with a changed template. Parsing rejects addresses that are not network addresses,
 * paths without ~tplv-, and any address containing sign or private in any letter case. buildNewUrl
 * copies the model into a TemplateSpec and lets the caller change it. It then swaps the old
 * template text in the path for the new one.
 */
package app.imagex.url

import android.net.Uri
import android.webkit.URLUtil

/**
 * 解析并改写 imagex 图片地址，地址格式为：
 * ```
 * https://host/path~template.format
 * ```
 * 例如 `https://host/path~tplv-name-webp:50:10000.webp`，
 * 其中模板名为 `tplv-name-webp`，模板参数为 `50:10000`，输出格式为 `webp`。
 */
object ImageXUrlRewriter {

    /**
     * 从URL中解析出[ImageXUrlModel]
     */
    @Suppress("ComplexMethod", "ReturnCount")
    fun parseImageXUrl(origin: Uri): ImageXUrlModel? {
        // path中包括`store~tplv-name-webp:50:10000.webp`
        val path = origin.encodedPath ?: return null
        val host = origin.host ?: return null

        // 校验是否是网络图片
        if (!URLUtil.isNetworkUrl(origin.toString())) {
            return null
        }

        // 如果path中不包含`~tplv-`，排除
        if (!path.contains("~tplv-")) {
            return null
        }

        // 带签名的URL也跳过
        if (origin.toString().contains("sign", true)) {
            return null
        }

        // 带私有签名的URL也跳过
        if (origin.toString().contains("private", true)) {
            return null
        }

        // 带signature 的URL也跳过
        if (origin.toString().contains("signature", true)) {
            return null
        }

        // store
        var storeUri: String
        // tplv-name-webp:50:10000.webp
        var templateData: String
        // Splitting on the tilde gives the store before it and the template text after it. The
        // ~tplv- check above guarantees that the second piece exists.
        path.split("~").run {
            storeUri = this[0]
            templateData = this[1]
        }

        // xxx:yyyyy.jpg
        // webp:50:10000.webp
        val indexOfDot = templateData.lastIndexOf(".")
        // xxx:yyy(:zzz)
        val indexOfColon = templateData.indexOf(":")
        // 没有点号直接return null
        if (indexOfDot == -1) {
            return null
        }

        // 最终编码格式
        val format = templateData.substring(indexOfDot + 1)
        // Example: tplv-a-webp:50:10000.webp gives name tplv-a-webp, params 50:10000 and format
        // webp. Without a colon, tplv-a.jpg gives name tplv-a and null params.
        var templateName = ""
        var templateParams: String? = null

        // 有冒号，部分没有
        if (indexOfColon != -1) {
            // A colon found after the last dot makes the params range invalid, so the URL is not
            // rewritten.
            if (indexOfColon > indexOfDot) {
                return null
            }
            templateName = templateData.substring(0, indexOfColon)
            templateParams = templateData.substring(indexOfColon + 1, indexOfDot)
        } else {
            templateName = templateData.substring(0, indexOfDot)
        }
        return ImageXUrlModel(
            origin,
            host,
            storeUri,
            templateData,
            templateName,
            templateParams,
            format
        )
    }

    /**
     * 从模板创建新的URL
     */
    fun ImageXUrlModel.buildNewUrl(build: TemplateSpec.() -> Unit): Uri? {
        // The spec starts as a copy of this model's values, so any field the builder leaves alone
        // is written back unchanged.
        val templateSpec = toTemplateSpec()
        templateSpec.build()

        // Null or empty params drop the colon entirely, so the new segment becomes name.format.
        val path = url.encodedPath ?: return null

        // 参数可能没有
        val params = if (templateSpec.templateParams.isNullOrEmpty()) {
            ""
        } else {
            ":${templateSpec.templateParams}"
        }

        // 替换
        // xxx:yyyyy.jpg
        return url.buildUpon()
            .encodedPath(
                path.replace(
                    fullTemplate,
                    "${templateSpec.templateName}$params.${templateSpec.format}"
                )
            )
            .build()
    }
}
