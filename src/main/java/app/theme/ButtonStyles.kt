/*
 * Registers two groups of button attributes with AttributeRegistry. One group is keyed by
 * Defaults.sizesStyleId and maps style indices to pixel width, height, max width and horizontal
 * padding. The other is keyed by Defaults.variantsStyleId and maps indices to background, text
 * color, alpha and stroke color. registerButtonStyles is the only public function, and every other
 * function is private and runs only from the configStyle lambdas it installs. Several variant
 * builders also open a ViewStateCondition(enabled = false) block that overrides only the
 * background.
 */
package app.theme

import android.content.res.Resources
import android.graphics.Color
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

/**
 * Variant 1 writes the primary colors. Its enabled = false block sets only the background, to
 * Defaults.primaryPressedColor, and writes no text, alpha or stroke of its own.
 */
private fun applyPrimaryStyle(scope: StyleScope) {
    scope.withState(ViewStateCondition(enabled = false)) {
        applyPrimaryPressedState(this)
    }
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.primaryColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.onPrimary
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.primaryStroke
}

/**
 * Runs with the receiver of the enabled = false block in applyPrimaryStyle and writes one key, the
 * background.
 */
private fun applyPrimaryPressedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.backgroundKey().attr] = Defaults.primaryPressedColor
}

/**
 * Variant 2 has the same shape as applyPrimaryStyle but uses the secondary colors, and its enabled
 * = false block writes Defaults.secondaryPressedColor as the background.
 */
private fun applySecondaryStyle(scope: StyleScope) {
    scope.withState(ViewStateCondition(enabled = false)) {
        applySecondaryPressedState(this)
    }
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.secondaryColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.onSecondary
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.secondaryStroke
}

private fun applySecondaryPressedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.backgroundKey().attr] = Defaults.secondaryPressedColor
}

/**
 * Only size indices 1, 2, 3 and 5 get a builder here, so 0 and 4 have no entry.
 */
private fun configureSizes(scope: AttrScope) {
    scope.configStyle(1) { applyLargeSize(this) }
    scope.configStyle(2) { applyMediumSize(this) }
    scope.configStyle(3) { applyTallSize(this) }
    scope.configStyle(5) { applyCompactSize(this) }
}

/**
 * Size 1 converts dp to pixels through the system display metrics, so the result follows device
 * density. At density 2.0, 72dp gives 144f for width, 26dp gives 52f for height and 14dp gives 28f
 * for padding, and each value then goes through DimensionUtils.roundToInt.
 */
private fun applyLargeSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        72f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        26f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)
    // Max width is the raw number 62 with no dp conversion, so unlike width and height it does not
    // scale with density.
    scope.attrMap[StyleKeys.maxWidthKey().attr] = 62

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14f,
        Resources.getSystem().displayMetrics
    )
    // Start and end reuse the same converted value, which gives symmetric horizontal padding;
    // vertical padding is not written.
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)
}

/**
 * Size 2 is 88 by 36 dp with a raw max width of 52; at density 3.0 that is 264f by 108f.
 */
private fun applyMediumSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        88f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        36f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)
    scope.attrMap[StyleKeys.maxWidthKey().attr] = 52

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)
}

/**
 * Size 3 is the widest, at 163 by 44 dp; at density 2.625 that is 427.875f by 115.5f before
 * rounding.
 */
private fun applyTallSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        163f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        44f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)
    scope.attrMap[StyleKeys.maxWidthKey().attr] = 52

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)
}

/**
 * Size 5 repeats size 1's width, height and padding; only the raw max width differs, 61 instead of
 * 62.
 */
private fun applyCompactSize(scope: StyleScope) {
    val widthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        72f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.widthKey().attr] = DimensionUtils.roundToInt(widthPx)

    val heightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        26f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.heightKey().attr] = DimensionUtils.roundToInt(heightPx)
    scope.attrMap[StyleKeys.maxWidthKey().attr] = 61

    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14f,
        Resources.getSystem().displayMetrics
    )
    scope.attrMap[StyleKeys.paddingStartKey().attr] = DimensionUtils.roundToInt(paddingPx)
    scope.attrMap[StyleKeys.paddingEndKey().attr] = DimensionUtils.roundToInt(paddingPx)
}

/**
 * The second configAttr is called on whatever the first one returns, so both groups are registered
 * in a single chain.
 */
fun registerButtonStyles() {
    AttributeRegistry.configAttr(Defaults.sizesStyleId) { configureSizes(this) }
        .configAttr(Defaults.variantsStyleId) { configureVariants(this) }
}

// Configure variants
private fun configureVariants(scope: AttrScope) {
    // The indices 0, 1, 2, 10, 11, 12 and -1 are separate keys passed to configStyle, not a range,
    // so a new variant needs its own line here.
    scope.configStyle(0) { applyFilledStyle(this) }
    scope.configStyle(1) { applyPrimaryStyle(this) }
    scope.configStyle(2) { applySecondaryStyle(this) }
    scope.configStyle(10) { applyTextStyle(this) }
    scope.configStyle(11) { applyOutlineStyle(this) }
    scope.configStyle(12) { applyTonalStyle(this) }
    scope.configStyle(-1) { applyDisabledStyle(this) }
}

/**
 * Variant 10 shares Defaults.accentColor and Palette.textStroke with variant 0 and differs only in
 * text color; it has no state block.
 */
private fun applyTextStyle(scope: StyleScope) {
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.accentColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.textColor
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.textStroke
}

/**
 * Variant 11 uses the same background, state override and stroke as variant 1; only its text
 * color, Palette.outlinedText, differs.
 */
private fun applyOutlineStyle(scope: StyleScope) {
    scope.withState(ViewStateCondition(enabled = false)) {
        applyOutlinePressedState(this)
    }

    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.primaryColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.outlinedText
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.primaryStroke
}

private fun applyOutlinePressedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.backgroundKey().attr] = Defaults.primaryPressedColor
}

/**
 * Variant 12 matches variant 2 except for its text color, Palette.tonalText.
 */
private fun applyTonalStyle(scope: StyleScope) {
    scope.withState(ViewStateCondition(enabled = false)) {
        applyTonalPressedState(this)
    }
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.secondaryColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.tonalText
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.secondaryStroke
}

private fun applyTonalPressedState(state: AttributeBuilder) {
    state.attrMap[StyleKeys.backgroundKey().attr] = Defaults.secondaryPressedColor
}

/**
 * Variant -1 writes only two keys, a transparent text color and alpha 1.0, and sets no background
 * or stroke.
 */
private fun applyDisabledStyle(scope: StyleScope) {
    scope.attrMap[StyleKeys.textColorKey().attr] = Color.TRANSPARENT
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
}

/**
 * Variant 0 uses an accent background, text stroke and Palette.filledText, with no state-specific
 * override.
 */
private fun applyFilledStyle(scope: StyleScope) {
    scope.attrMap[StyleKeys.backgroundKey().attr] = Defaults.accentColor
    scope.attrMap[StyleKeys.textColorKey().attr] = Palette.filledText
    scope.attrMap[StyleKeys.alphaKey().attr] = 1.0f
    scope.attrMap[StyleKeys.strokeColorKey().attr] = Palette.textStroke
}
