package app.common.codes

/**
 * Codes start at 1, and there is no entry for zero or unknown.
 */
enum class TaskState(private val value: Int) {
    WAITING(1),  // 等待处理
    PROCESSING(2),  // 处理中
    SUCCESS(3),  // 处理成功
    FAILED(4)  // 处理失败
}
