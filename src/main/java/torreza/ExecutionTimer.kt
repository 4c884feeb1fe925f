/*
 * Runs a block and returns its System.nanoTime duration in milliseconds, formatted to two
 * decimals.
 */
@file:JvmName("ExecutionTimer")

package torreza

fun measureMillis(block: () -> Unit): String {
    val startTime = System.nanoTime()

    // 执行代码块
    block()

    val endTime = System.nanoTime()

    // 计算耗时并转换为毫秒
    val duration = (endTime - startTime) / 1_000_000.0 // 转换为毫秒

    return "%.2f".format(duration)
}
