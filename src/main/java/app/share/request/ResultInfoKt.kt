/*
 * Null-safe readers for ResultInfo; a null receiver yields an empty string, 0 or false.
 */
package app.share.request

/**
 * ResultInfo 的扩展函数文件
 */

fun ResultInfo?.descriptionOrEmpty(): String = this?.description.orEmpty()

fun ResultInfo?.statusCodeOrDefault(): Int = this?.statusCode ?: 0

fun ResultInfo?.isBlockOrDefault(): Boolean = this?.isBlock ?: false
