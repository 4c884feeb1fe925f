package card4

/**
 * 渲染状态枚举
 */
enum class RenderStatus(val value: Int) {
    /**
     * The value is written into render data as "status", so these integers must stay stable.
     */
    LOADING(0),    // 加载中
    SUCCESS(1),    // 渲染成功
    FAILED(2);     // 渲染失败
}
