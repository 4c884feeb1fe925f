package app.init2

import android.graphics.Color
import com.bytedance.i18n.magellan.infra.mux.R
import mux.style.DefaultValues
import ui.drawable2.MuxShapeScope

/**
 * What the theme registers its styles under (the attributes that scope each group of styles in
 * AttributeRegistry) and the theme's base colours.
 */
object Defaults {
    /** Scope of the font styles a text's font code names (read by the link text builder). */
    val configId: Int = DefaultValues.FONT_STYLE_KEY

    /** Scope of the fonts themselves: size, line height, font file (read by the font spans). */
    val fontStyles: Int = DefaultValues.FONT_KEY

    /** Button sizes and button variants, as a button's muxButtonSize and muxButtonVariant name them. */
    val sizesStyleId: Int = R.attr.muxButtonSize
    val variantsStyleId: Int = R.attr.muxButtonVariant

    /** Chip variants and card sizes. */
    val chipStyleId: Int = R.attr.muxChipVariant
    val cardStyleId: Int = R.attr.muxCardSize

    /** The shape variants (large, medium, small, compact) and the pressed-state alpha. */
    val variants: Int = R.attr.muxShapeVariant
    val attr: Int = R.attr.muxStateAlpha

    /** The shape variants round every corner. */
    const val cornerType: Int = MuxShapeScope.CORNER_ALL

    val accentColor: Int = Color.parseColor("#FF1F6FEB")
    val primaryColor: Int = Color.parseColor("#FF1F6FEB")
    val primaryPressedColor: Int = Color.parseColor("#FF1858BC")
    val secondaryColor: Int = Color.parseColor("#FFE8F0FE")
    val secondaryPressedColor: Int = Color.parseColor("#FFC9DAF8")
    val chipColor: Int = Color.parseColor("#FFF1F1F2")
    val outlineColor: Int = Color.WHITE
    val defaultColor: Int = Color.parseColor("#FFF5F5F5")
}
