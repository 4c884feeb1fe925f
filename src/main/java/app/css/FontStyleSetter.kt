package app.css

/**
 * 字体样式设置器
 * 对应字体样式 setter 接口
 */
interface FontStyleSetter {
    /**
     * 设置字体尺寸
     */
    fun setFontSize(size: String)

    /**
     * 设置字体颜色
     */
    fun setColor(color: String)

    /**
     * 设置字体粗细
     */
    fun setFontWeight(weight: String)
}
