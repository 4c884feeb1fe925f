/*
 * Registers a set of style attribute setters with AttributeRegistry under Defaults.configId.
 * register() passes AttributeRegistry a lambda, and that lambda hands its receiver to
 * configureAttributes. configureAttributes binds each integer id to a StyleScope extension
 * function. Each bound setter writes the same integer into attrs under StyleKeys.styleKey. Ids 61
 * and 62 also write a width, height and radius converted from dp to pixels. Nothing in this code
 * runs a setter itself; they run only when the bound lambdas are invoked.
 */
package app.style

import android.content.res.Resources
import android.util.TypedValue

import app.quickreply.style.AttrScope
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.quickreply.style.StyleScope

import app.init2.Defaults

import dimension.DimensionUtils

/**
 * No bindings from this code exist until this is called; the lambda's receiver is the AttrScope
 * that gets every binding.
 */
fun register() {
    AttributeRegistry.register(Defaults.configId) {
        configureAttributes(this)
    }
}

/**
 * Binds 38 ids, and each lambda only calls its matching setter, so binding id N always leads to
 * styleKey being set to N.
 */
private fun configureAttributes(attrScope: AttrScope) {
        attrScope.bind(11) { s11() }
        attrScope.bind(12) { s12() }
        attrScope.bind(13) { s13() }
        attrScope.bind(21) { s21() }
        attrScope.bind(22) { s22() }
        attrScope.bind(23) { s23() }
        attrScope.bind(31) { s31() }
        attrScope.bind(32) { s32() }
        attrScope.bind(33) { s33() }
        attrScope.bind(41) { s41() }
        attrScope.bind(42) { s42() }
        attrScope.bind(43) { s43() }
        attrScope.bind(51) { s51() }
        attrScope.bind(52) { s52() }
        attrScope.bind(53) { s53() }
        attrScope.bind(61) { s61() }
        attrScope.bind(62) { s62() }
        attrScope.bind(63) { s63() }
        attrScope.bind(71) { s71() }
        attrScope.bind(72) { s72() }
        attrScope.bind(73) { s73() }
        // The hundreds range has only two or three ids per group: 1xx to 3xx bind 02 and 03, 4xx
        // binds 01 to 03, and 5xx to 8xx bind 01 and 02.
        attrScope.bind(103) { s103() }
        attrScope.bind(102) { s102() }
        attrScope.bind(203) { s203() }
        attrScope.bind(202) { s202() }
        attrScope.bind(303) { s303() }
        attrScope.bind(302) { s302() }
        attrScope.bind(402) { s402() }
        attrScope.bind(403) { s403() }
        attrScope.bind(401) { s401() }
        attrScope.bind(502) { s502() }
        attrScope.bind(501) { s501() }
        attrScope.bind(602) { s602() }
        attrScope.bind(601) { s601() }
        attrScope.bind(702) { s702() }
        attrScope.bind(701) { s701() }
        attrScope.bind(802) { s802() }
        attrScope.bind(801) { s801() }
}

/**
 * Sets styleKey to 41, the id this setter is bound under in configureAttributes.
 */
private fun StyleScope.s41() {
    attrs[StyleKeys.styleKey.attr] = 41
}

private fun StyleScope.s11() {
    attrs[StyleKeys.styleKey.attr] = 11
}

private fun StyleScope.s12() {
    attrs[StyleKeys.styleKey.attr] = 12
}

private fun StyleScope.s42() {
    attrs[StyleKeys.styleKey.attr] = 42
}

private fun StyleScope.s43() {
    attrs[StyleKeys.styleKey.attr] = 43
}

private fun StyleScope.s51() {
    attrs[StyleKeys.styleKey.attr] = 51
}

private fun StyleScope.s52() {
    attrs[StyleKeys.styleKey.attr] = 52
}

private fun StyleScope.s53() {
    attrs[StyleKeys.styleKey.attr] = 53
}

/**
 * Besides the style id, sets width 12dp, height 16dp and radius 4dp as pixels. applyDimension with
 * COMPLEX_UNIT_DIP multiplies by the display density, so at density 2.0 the width is 24f before
 * DimensionUtils.toInt. Resources.getSystem() gives system-wide display metrics, not the app's own
 * resources.
 */
private fun StyleScope.s61() {
    attrs[StyleKeys.styleKey.attr] = 61
    attrs[StyleKeys.widthKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().getDisplayMetrics()))
    attrs[StyleKeys.heightKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    attrs[StyleKeys.radiusKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics()))
}

/**
 * Same width, height and radius as s61, and only the styleKey value differs, so a size change must
 * be made in both.
 */
private fun StyleScope.s62() {
    attrs[StyleKeys.styleKey.attr] = 62
    attrs[StyleKeys.widthKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().getDisplayMetrics()))
    attrs[StyleKeys.heightKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()))
    attrs[StyleKeys.radiusKey.attr] = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics()))
}

private fun StyleScope.s63() {
    attrs[StyleKeys.styleKey.attr] = 63
}

private fun StyleScope.s71() {
    attrs[StyleKeys.styleKey.attr] = 71
}

private fun StyleScope.s72() {
    attrs[StyleKeys.styleKey.attr] = 72
}

/**
 * Sets styleKey to 13, matching its bind id; like most setters here, it leaves width, height and
 * radius unset.
 */
private fun StyleScope.s13() {
    attrs[StyleKeys.styleKey.attr] = 13
}

private fun StyleScope.s73() {
    attrs[StyleKeys.styleKey.attr] = 73
}

private fun StyleScope.s103() {
    attrs[StyleKeys.styleKey.attr] = 103
}

private fun StyleScope.s102() {
    attrs[StyleKeys.styleKey.attr] = 102
}

private fun StyleScope.s203() {
    attrs[StyleKeys.styleKey.attr] = 203
}

private fun StyleScope.s202() {
    attrs[StyleKeys.styleKey.attr] = 202
}

private fun StyleScope.s303() {
    attrs[StyleKeys.styleKey.attr] = 303
}

private fun StyleScope.s302() {
    attrs[StyleKeys.styleKey.attr] = 302
}

private fun StyleScope.s402() {
    attrs[StyleKeys.styleKey.attr] = 402
}

private fun StyleScope.s403() {
    attrs[StyleKeys.styleKey.attr] = 403
}

private fun StyleScope.s401() {
    attrs[StyleKeys.styleKey.attr] = 401
}

private fun StyleScope.s21() {
    attrs[StyleKeys.styleKey.attr] = 21
}

private fun StyleScope.s502() {
    attrs[StyleKeys.styleKey.attr] = 502
}

private fun StyleScope.s501() {
    attrs[StyleKeys.styleKey.attr] = 501
}

private fun StyleScope.s602() {
    attrs[StyleKeys.styleKey.attr] = 602
}

private fun StyleScope.s601() {
    attrs[StyleKeys.styleKey.attr] = 601
}

private fun StyleScope.s702() {
    attrs[StyleKeys.styleKey.attr] = 702
}

private fun StyleScope.s701() {
    attrs[StyleKeys.styleKey.attr] = 701
}

private fun StyleScope.s802() {
    attrs[StyleKeys.styleKey.attr] = 802
}

private fun StyleScope.s801() {
    attrs[StyleKeys.styleKey.attr] = 801
}

private fun StyleScope.s22() {
    attrs[StyleKeys.styleKey.attr] = 22
}

private fun StyleScope.s23() {
    attrs[StyleKeys.styleKey.attr] = 23
}

private fun StyleScope.s31() {
    attrs[StyleKeys.styleKey.attr] = 31
}

private fun StyleScope.s32() {
    attrs[StyleKeys.styleKey.attr] = 32
}

/**
 * As with every setter except s61 and s62, only styleKey is written.
 */
private fun StyleScope.s33() {
    attrs[StyleKeys.styleKey.attr] = 33
}
