package app.codes

/**
 *  item attribute
 * 片段数
 * 文字素材数
 * 画幅比例
 * 用量
 * 是否允许商用
 */
enum class MaterialAttribute private constructor(private val value: Int) {
    /**
     * The codes run from 1 to 5, one per attribute listed above.
     */
    FRAGMENT_COUNT(1), //  片段数
    TEXT_MATERIAL_COUNT(2), // 文字素材数
    ASPECT_RATIO(3),//画幅比例
    USAGE_AMOUNT(4), //用量
    IS_COMMERCIAL_AVAILABLE(5) //是否允许商用
}
