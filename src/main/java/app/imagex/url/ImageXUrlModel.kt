/*
 * Holds the parts of a parsed imagex address and turns its template part into a mutable spec for
 * rewriting.
 */
package app.imagex.url

import android.net.Uri

data class ImageXUrlModel(
    // 原始的URI
    val url: Uri,
    // 网络地址
    val host: String,
    // 存储空间
    val storeUri: String,
    // 完整的模板
    val fullTemplate: String,
    // 模板名字
    val templateName: String,
    // 模板参数
    val templateParams: String?,
    // 输出格式，后缀
    val format: String
) {
    fun toTemplateSpec(): TemplateSpec {
        return TemplateSpec(templateName, templateParams, format)
    }
}
