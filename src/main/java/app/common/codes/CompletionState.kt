/*
 * Marks whether information entry is complete, coded 1, or not complete, coded 2.
 */
package app.common.codes

enum class CompletionState(private val value: Int) {
    COMPLETE(1),  // 信息已填写完成
    NOT_COMPLETE(2)  // 信息未填写完成
}
