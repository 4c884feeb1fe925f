package app.codes

/**
 * Codes 1 to 6. Codes 3 to 6 are end states.
 */
enum class TaskStatus private constructor(private val value: Int) {
    Created(1), // 创建
    Ongoing(2), // 进行中
    Success(3), // 成功
    Failure(4), // 失败
    Timeout(5), // 超时
    Cancelled(6) // 用户取消
}
