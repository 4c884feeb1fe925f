/*
 * Codes feedback on a task result: 0 is undefined, 1 and 2 mean helpful or not, and 3 to 6 give
 * reasons the content was bad.
 */
package app.codes

// 反馈类型
enum class TaskResultRateType private constructor(private val value: Int) {
    TASK_RESULT_RATE_TYPE_UNKNOWN(0), // 未定义
    TASK_RESULT_RATE_TYPE_HELPFUL(1), // 有帮助
    TASK_RESULT_RATE_TYPE_NOT_HELPFUL(2), // 没有帮助
    TASK_RESULT_RATE_TYPE_BAD_VIDEO_LOW_QUALITY(3), // 内容不好，视频质量差
    TASK_RESULT_RATE_TYPE_BAD_VIDEO_NOT_INTERESTING(4), // 生成的视频不感兴趣
    TASK_RESULT_RATE_TYPE_BAD_VIDEO_GENERATE_TOO_LONG(5), // 要花费太长时间才能去生成视频
    TASK_RESULT_RATE_TYPE_BAD_OTHER(6) // 内容不好，其他原因
}
