package app.css

/**
 * 边框样式设置器
 * 对应边框样式 setter 接口
 */
interface BorderStyleSetter {
    /**
     * 设置边框颜色
     */
    fun setColor(color: String)

    /**
     * 设置边框宽度
     */
    fun setBorderWidth(width: String)
}
