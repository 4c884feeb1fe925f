/*
 * Per-page record: fixed URL and schema flag, plus nullable mutable ids, timestamps and hybrid
 * page failure details.
 */
package cache

data class CodeCacheRecord(
    val pageUrl: String,
    val enableCodeCacheOnSchema: Boolean,
    var oid: String? = null,
    var resUrl: String? = null,
    var consumeTimestamp: Long? = null,
    var renderTimestamp: Long? = null,
    var hybridPageSuccess: Boolean? = null,
    var hybridPageFailReason: String? = null,
    var hybridPageFailCode: Int? = null,
)
