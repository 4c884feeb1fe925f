package orbu.state

/**
 * Codes 1 to 6 in order; ordinal is code minus one.
 */
enum class CreatorBindingStatus(private val value: Int) {
    CREATOR_PENDING(1), //审核中

    CREATOR_BOUND(2), //已绑定

    CREATOR_UNBOUND(3), //已解绑

    CREATOR_CODE_BOUND(4), //绑定码已绑定

    CREATOR_SEMI_BOUND(5),  //半绑退出

    CREATOR_C2B_TRIAL_PERIOD(6), //半绑试用期
}
