package mux.style

import com.bytedance.i18n.magellan.infra.mux.R

/**
 * The keys the link text styles are registered and read under: the scopes (font styles, link
 * styles, fonts) and the attributes inside them.
 */
object DefaultValues {
    /** Scope of the font styles a link's font code names. */
    @JvmField
    val FONT_STYLE_KEY: Int = R.attr.muxFont

    /** Scope of the link styles (colour and chevron icon per enabled state). */
    @JvmField
    val STYLE_KEY: Int = R.attr.muxLinkStyle

    /** A font style's font, and the scope of the fonts it names. */
    @JvmField
    val FONT_KEY: Int = android.R.attr.fontFamily

    @JvmField
    val SIZE_KEY: Int = android.R.attr.textSize

    @JvmField
    val ICON_SIZE_KEY: Int = R.attr.muxIconSize

    @JvmField
    val PADDING_KEY: Int = android.R.attr.drawablePadding

    @JvmField
    val ICON_RES_KEY: Int = android.R.attr.icon
}
