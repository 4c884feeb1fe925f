/*
 * Holds read-index options; the first-page batch size defaults to 0 and later pages to 100.
 */
package app.config

data class ReadReceiptOptConfig(
    val updateReadIndexFromDirectPushContent: Boolean = false,
    var batchGetConversationReadIndexFirstPageSize: Int = 0,
    var batchGetConversationReadIndexCommonPageSize: Int = 100
)
