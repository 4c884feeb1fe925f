/*
 * Immutable value holding a receiving completeness check's outcome: what is missing, by id,
 * message type, subtype and conversation, plus check and page counts and the last log id.
 */
package app.message2

internal data class ReceivingCompletenessCheckResult(
    val missingCount: Int,
    val missingIds: List<Long>,  // 完整的缺失ID列表
    val missingMsgTypes: List<Int>,
    val missingMsgSubtypes: List<Int>,
    val missingConvIds: List<String>,
    val checkCount:Int,
    val pageCount:Int,
    val lastLogId:String,
)
