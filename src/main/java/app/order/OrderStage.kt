package app.order

/**
 * 订单阶段
 */
enum class OrderStage(val value: Int) {
    /**
     * 售后
     */
    AFTER_SALE(1),

    /**
     * 物流中
     */
    LOGISTICS(2),

    /**
     * 售前
     */
    PRESALE(3);
}
