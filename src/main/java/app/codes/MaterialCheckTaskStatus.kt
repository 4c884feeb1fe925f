/*
 * Codes a material check task's status: 0 is unknown, then pass, not pass, processing and failed
 * are 1 to 4.
 */
package app.codes

enum class MaterialCheckTaskStatus private constructor(private val value: Int) {
    MaterialCheckTaskStatus_Unknown(0),
    MaterialCheckTaskStatus_Pass(1), // 通过
    MaterialCheckTaskStatus_NotPass(2), // 不通过
    MaterialCheckTaskStatus_Processing(3), //处理中
    MaterialCheckTaskStatus_Failed(4)//异常
}
