/*
 * Builds the style attribute maps for a view component and registers them with AttributeRegistry
 * under two keys from Defaults. install() is the entry point: one registration defines four
 * indexed variant styles, the other a default style with a state-conditioned override. Each
 * variant writes its values into the scope's attrMap under StyleKeys entries. Sizes are written in
 * dp and converted to pixels with TypedValue.applyDimension against
 * Resources.getSystem().displayMetrics, so they follow the system display density. Each variant
 * also builds its own shape through ShapeFactory, with a dp corner radius and Defaults.cornerType.
 */
package app.ui.style

import android.content.res.Resources
import android.util.TypedValue
import app.init2.Defaults
import dimension.DimensionUtils
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory
import app.quickreply.style.AttrScope
import app.quickreply.style.AttributeBuilder
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.quickreply.style.StyleScope
import app.quickreply.style.ViewStateCondition

// Registers the variant styles and the default style with the attribute registry.
fun install() {
    // The register calls are chained on the returned value, and each lambda hands its receiver
    // scope to a named builder function as `this`.
    AttributeRegistry
        .register(Defaults.variants) { configureVariants(this) }
        .register(Defaults.attr) { configureAttr(this) }
}

/**
 * Defines one unindexed style whose contents come from configureDefaultStyle.
 */
private fun configureAttr(builder: AttrScope) {
    builder.style {
        configureDefaultStyle(this)
    }
}

private fun configureDefaultStyle(builder: StyleScope) {
    // The state block gives alpha 0.75, while the plain map entry below gives 1f.
    builder.withState(ViewStateCondition(true)) { configureSelectedState(this) }
    builder.attrMap[StyleKeys.alpha.attr] = 1f
}

/**
 * Uses the same alpha key as the base map, with three quarters opacity.
 */
private fun configureSelectedState(builder: AttributeBuilder) {
    builder.attrMap[StyleKeys.alpha.attr] = 0.75f
}

/**
 * Indices 0 to 3 decide which variant each style is stored under, so renumbering them swaps which
 * look a caller gets for a given index.
 */
private fun configureVariants(builder: AttrScope) {
    builder.style(0) { configureLargeStyle(this) }
    builder.style(1) { configureMediumStyle(this) }
    builder.style(2) { configureSmallStyle(this) }
    builder.style(3) { configureCompactStyle(this) }
}

private fun configureLargeStyle(builder: StyleScope) {
    // applyDimension with COMPLEX_UNIT_DIP multiplies by displayMetrics.density: at density 2.0,
    // 20dp gives 40f and 160dp gives 320f; at 1.5, 15dp gives 22.5f, and that float is what
    // DimensionUtils.round receives.
    builder.attrMap[StyleKeys.paddingHorizontal.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.minWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.paddingVertical.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.iconSpacing.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
    // 0dp yields 0 px at every density, so this variant has no stroke width, unlike the 2dp used
    // by the other three.
    builder.attrMap[StyleKeys.strokeWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics))
    // Height is converted from dp like the paddings above, so it scales with screen density.
    builder.attrMap[StyleKeys.height.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics))
    // Unlike the other three variants, this one sets no textColor and no label paddings.
    builder.attrMap[StyleKeys.backgroundColor.attr] = Defaults.defaultColor
    // The shape lambda runs configureLargeShape with the MuxShapeScope as receiver.
    builder.attrMap[StyleKeys.shape.attr] = ShapeFactory.create { configureLargeShape(this) }
    // Every variant writes alpha 1f explicitly, matching the base value of the default style.
    builder.attrMap[StyleKeys.alpha.attr] = 1f
}

private fun configureLargeShape(builder: MuxShapeScope) {
    builder.apply {
        // The radius stays a float pixel value without DimensionUtils.round, so it can be
        // fractional: 4dp at density 2.625 gives 10.5 px.
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
        setCornerType(Defaults.cornerType)
    }
}

/**
 * Differs from the large variant by a 61dp height, a 2dp stroke, a 5dp icon spacing, a 2dp corner
 * radius, and added text color and 12dp label paddings.
 */
private fun configureMediumStyle(builder: StyleScope) {
    builder.attrMap[StyleKeys.paddingHorizontal.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.minWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.paddingVertical.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.height.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.backgroundColor.attr] = Defaults.defaultColor
    builder.attrMap[StyleKeys.textColor.attr] = Defaults.defaultColor
    builder.attrMap[StyleKeys.labelPaddingStart.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.labelPaddingEnd.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.iconSpacing.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.strokeWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
    // Each variant gets a shape built from its own configure function rather than a shared one.
    builder.attrMap[StyleKeys.shape.attr] = ShapeFactory.create { configureMediumShape(this) }
    builder.attrMap[StyleKeys.alpha.attr] = 1f
}

private fun configureMediumShape(builder: MuxShapeScope) {
    builder.apply {
        // configureMediumShape, configureSmallShape and configureCompactShape have the same body,
        // so changing one radius leaves the other two as they are.
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
        setCornerType(Defaults.cornerType)
    }
}

/**
 * Matches the medium variant except for vertical padding, which is 17dp instead of 15dp.
 */
private fun configureSmallStyle(builder: StyleScope) {
    builder.attrMap[StyleKeys.paddingHorizontal.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.minWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics))
    // At density 3.0 this gives 51f before rounding, against 45f for the medium variant's 15dp.
    builder.attrMap[StyleKeys.paddingVertical.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.height.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.backgroundColor.attr] = Defaults.defaultColor
    builder.attrMap[StyleKeys.textColor.attr] = Defaults.defaultColor
    builder.attrMap[StyleKeys.labelPaddingStart.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.labelPaddingEnd.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.iconSpacing.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.strokeWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.shape.attr] = ShapeFactory.create { configureSmallShape(this) }
    builder.attrMap[StyleKeys.alpha.attr] = 1f
}

private fun configureSmallShape(builder: MuxShapeScope) {
    builder.apply {
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
        setCornerType(Defaults.cornerType)
    }
}

/**
 * Matches the small variant except for vertical padding of 19dp and label paddings of 16dp on both
 * sides.
 */
private fun configureCompactStyle(builder: StyleScope) {
    builder.attrMap[StyleKeys.paddingHorizontal.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.minWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.paddingVertical.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.height.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.backgroundColor.attr] = Defaults.defaultColor
    builder.attrMap[StyleKeys.textColor.attr] = Defaults.defaultColor
    // 16dp on each side puts 32dp of horizontal label padding in this variant, against 24dp in the
    // medium and small ones.
    builder.attrMap[StyleKeys.labelPaddingStart.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.labelPaddingEnd.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.iconSpacing.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.strokeWidth.attr] = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
    builder.attrMap[StyleKeys.shape.attr] = ShapeFactory.create { configureCompactShape(this) }
    builder.attrMap[StyleKeys.alpha.attr] = 1f
}

/**
 * Same 2dp radius and corner type as the medium and small shapes.
 */
private fun configureCompactShape(builder: MuxShapeScope) {
    builder.apply {
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics))
        setCornerType(Defaults.cornerType)
    }
}
