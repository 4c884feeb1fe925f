package analytics.events

/**
 * 自定义的Boolean扩展
 */
fun Boolean.toInt() = if (this) 1 else 0
