package orbu.state

//事实上,这个枚举是有兜底的 NONE 是有的
enum class SellerCondition(private val value: Int) {

    /**
     * NONE takes code 0, so each code here equals its ordinal.
     */
    NONE(0),

    JOIN_TODO1(1), //入驻步骤1待处理

    JOIN_TODO2(2), //入驻步骤2待处理

    PENDING(3), //审核中(未开通)

    REJECTED(4), //被拒(未开通)

    JOINED(5), //已开店(开通成功)

    DEACTIVATED(6), //已停用(开通成功)
}
