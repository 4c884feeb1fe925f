/*
 * Registers chip and card attribute groups with AttributeRegistry through registerSurfaceStyles,
 * the only public function; each private builder runs only from a configStyle lambda it installs.
 * Card variants 0, 1 and 2 convert dp values into pixel width, height, padding, icon size and icon
 * padding. Chip variants 0 and 1 set colors and add alpha overrides for the pressed and disabled
 * states. The chip group is configured first, and the card group is then configured on what the
 * first configAttr returns.
 */
package app.theme

import android.content.res.Resources
import android.util.TypedValue
import app.init2.Defaults
import design.Palette
import app.quickreply.style.AttrScope
import app.quickreply.style.AttributeBuilder
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.quickreply.style.StyleScope
import app.quickreply.style.ViewStateCondition
import dimension.DimensionUtils

fun registerSurfaceStyles() {
    AttributeRegistry
        .configAttr(Defaults.chipStyleId) { configureChipVariants(this) }
        .configAttr(Defaults.cardStyleId) { configureCardVariants(this) }
}

/**
 * Card indices 0, 1 and 2 each write the same set of size keys, and only index 2 also writes a
 * text color.
 */
private fun configureCardVariants(scope: AttrScope) {
    scope.configStyle(0) { applyCardDefaultSize(this) }
    scope.configStyle(1) { applyCardMediumSize(this) }
    scope.configStyle(2) { applyCardSmallSize(this) }
}

/**
 * Card 0 is square at 44 by 44 dp. At density 2.0 both sides become 88f, the 20dp padding becomes
 * 40f, the 4dp icon becomes 8f and the 12dp icon padding becomes 24f, all before
 * DimensionUtils.roundToInt.
 */
private fun applyCardDefaultSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        44f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        44f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)

    // Raw pixel count with no dp conversion, so it stays 502 at every density.
    scope.attrMap[StyleKeys.maxWidthKey().attr] = 502

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)

    val iconPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconSizeKey().attr] = DimensionUtils.roundToInt(iconPx)

    val iconPaddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconPaddingKey().attr] = DimensionUtils.roundToInt(iconPaddingPx)
}

/**
 * Card 1 is 36 by 28 dp with 16dp side padding and a raw max width of 602; its icon size and icon
 * padding match card 0.
 */
private fun applyCardMediumSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        36f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        28f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)

    scope.attrMap[StyleKeys.maxWidthKey().attr] = 602

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)

    val iconPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconSizeKey().attr] = DimensionUtils.roundToInt(iconPx)

    val iconPaddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconPaddingKey().attr] = DimensionUtils.roundToInt(iconPaddingPx)
}

/**
 * Card 2 is the smallest, at 28 by 24 dp, and shares card 1's padding and max width.
 */
private fun applyCardSmallSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        28f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)

    scope.attrMap[StyleKeys.maxWidthKey().attr] = 602

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)

    val iconPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconSizeKey().attr] = DimensionUtils.roundToInt(iconPx)

    // Zero dp converts to 0f at any density, so this card's icon padding is always 0.
    val iconPaddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        0f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.iconPaddingKey().attr] = DimensionUtils.roundToInt(iconPaddingPx)

    // Only card variant that writes a text color; cards 0 and 1 leave this key unset.
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.cardText
}

/**
 * Index 0 uses Defaults.chipColor and index 1 uses Defaults.outlineColor, and no other chip index
 * is configured.
 */
private fun configureChipVariants(scope: AttrScope) {
    scope.configStyle(0) { applyChipStyle(this) }
    scope.configStyle(1) { applyOutlinedChipStyle(this) }
}

/**
 * Base alpha is 1.0, and it drops to 0.3 while pressed and to 0.4 when disabled. Background, text
 * and stroke are not changed in either state.
 */
private fun applyChipStyle(scope: StyleScope) {
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.chipColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.chipText
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.withState(ViewStateCondition(pressed = true)) {
        applyChipFocusedState(this)
    }
    scope.withState(ViewStateCondition(enabled = false)) {
        applyChipHoveredState(this)
    }
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.chipStroke
}

/**
 * Runs under ViewStateCondition(pressed = true) in applyChipStyle and writes only alpha.
 */
private fun applyChipFocusedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.alphaKey().attr] = 0.3f
}

/**
 * Runs under ViewStateCondition(enabled = false) in applyChipStyle and writes only alpha.
 */
private fun applyChipHoveredState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.alphaKey().attr] = 0.4f
}

/**
 * Uses the same alpha scheme as applyChipStyle (1.0 base, 0.3 pressed, 0.4 disabled) with the
 * outline colors for background, text and stroke.
 */
private fun applyOutlinedChipStyle(scope: StyleScope) {
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.outlineColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.outlinedChipText
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.withState(ViewStateCondition(pressed = true)) {
        applyOutlinedChipFocusedState(this)
    }
    scope.withState(ViewStateCondition(enabled = false)) {
        applyOutlinedChipHoveredState(this)
    }
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.outlinedChipStroke
}

/**
 * Runs under the pressed = true condition in applyOutlinedChipStyle.
 */
private fun applyOutlinedChipFocusedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.alphaKey().attr] = 0.3f
}

/**
 * Runs under the enabled = false condition in applyOutlinedChipStyle.
 */
private fun applyOutlinedChipHoveredState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.alphaKey().attr] = 0.4f
}
