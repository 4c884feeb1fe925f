package app.css

/**
 * 前景样式设置器
 * 对应前景样式 setter 接口
 */
interface ForegroundStyleSetter {
    /**
     * 设置前景高度
     */
    fun setHeight(height: String)

    /**
     * 设置前景颜色
     */
    fun setColor(color: String)
}
