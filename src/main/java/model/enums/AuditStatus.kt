package model.enums

/**
 * 审核状态
 */
enum class AuditStatus(private val value: Int) {
    AUDITING(1), // 审核中
    AUDIT_FAILURE(2), // 审核失败
    AUDIT_SUCCESS(3), // 审核成功
    AUDIT_ABORT(4), // 审核撤销
    AUDIT_INITIAL(5), // 初始化
}
