/*
 * Privacy feature dialog types, each tagged with a fixed Long code.
 */
package app.policy

/**
 * 隐私功能弹窗类型
 */
enum class PolicyType(val value: Long) {
    TYPE_POLICY(1L),
    TYPE_BIGSALES(2L),
    TYPE_COREFEATURE(3L),
    TYPE_FUNCTIONAL_DIALOG(4L),
}
