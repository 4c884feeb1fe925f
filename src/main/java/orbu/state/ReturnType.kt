/*
 * Return kind with private integer codes that start at 0 for the normal case.
 */
package orbu.state

enum class ReturnType(private val value: Int) {
    ReturnType_Normal(0), //普通

    ReturnType_Refund_Only(1), //仅退款
}
