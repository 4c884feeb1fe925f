package orbu.state

/**
 * DEFAULT, code 0, covers pending, rejected and unbound alike; only UNBIND differs.
 */
enum class BindingStatus(private val value: Int) {
    DEFAULT(0), //待审核 已拒绝 未绑定

    UNBIND(1), //已解绑
}
