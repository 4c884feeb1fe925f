package orbu.state

/**
 * Codes step by 10, so CLOSE is ordinal 2 but code 30.
 */
enum class ServiceStatus(private val value: Int) {
    ACTIVE(10), //正在服务

    INACTIVE(20), //暂时闭店

    CLOSE(30), //闭店
}
