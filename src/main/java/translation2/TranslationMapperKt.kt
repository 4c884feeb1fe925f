/*
 * Converts between locally stored translations and live translation results; restoring always
 * yields SUCCESS status, and storing stamps the current time.
 */
package translation2

//把本地保存的翻译结果转为实时翻译的返回结构
fun TranslationStoredLocal.toTranslationResult(): TranslationResult{
    return TranslationResult(this.msgId, this.resultMap, TranslationStatus.SUCCESS, source=this.source)
}

//把实时翻译转为本地存储
fun TranslationResult.toStoredLocal(): TranslationStoredLocal{
    return TranslationStoredLocal(msgId = this.msgId, resultMap = this.resultMap, createTime = System.currentTimeMillis(), source = this.source)
}
