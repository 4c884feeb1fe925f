/*
 * Turns color strings into Android color ints or color resource ids. A string is either a hex
 * literal containing '#' or a named token. parseColor sends hex to Color.parseColor, reordering
 * eight-digit RGBA into ARGB, and sends tokens to resolveColorRes. resolveColorRes maps a fixed
 * table of tokens to ColorRes entries and resolves them against the given Context.
 * resolvePulseColor first tries the token with a "pulse_" prefix and then falls back to
 * parseColor, while getColorResId maps the same tokens to ids without needing a Context. Nothing
 * is stored between calls, so the methods can be called in any order.
 */
package ui.touch

import android.content.Context
import android.graphics.Color
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import app.diagnostics.Ensure
import res.ColorRes

/**
 * The class has no members of its own; every entry point lives on the named companion, so callers
 * write ColorResolver.parseColor(...) without creating an instance.
 */
class ColorResolver {

    companion object ColorResolverCompanion {

        /**
         * 处理不合法的颜色，统一替换成品牌色
         */


        fun resolvePulseColor(cssColor: String?, context: Context): Int? {
            // The prefix lets a caller pass a short name: "primary_normal" becomes
            // "pulse_primary_normal" and hits the table. A null cssColor becomes "pulse_null",
            // which matches no case, so control falls through to parseColor, and that returns null
            // for it.
            val colorRes = resolveColorRes("pulse_$cssColor", context)
            return if (colorRes == null) {
                // Anything that is not a pulse token goes through the full parseColor path,
                // including its brand-color fallback for unknown names. That covers a hex literal
                // such as "#FF0000", which would become "pulse_#FF0000", and a hyphenated token
                // such as "brand-normal".
                parseColor(cssColor, context)
            } else {
                colorRes
            }
        }

        /**
         * 统一解析color的方法，支持external(RGB,RGBA)和internal color
         * */
        fun parseColor(cssColor: String?, context: Context): Int? {
            // Null and "" give null here with no report, unlike an unknown non-empty token, which
            // is reported and replaced with the brand color further down.
            if (cssColor.isNullOrEmpty()) return null

            return try {
                // The branches are tried in order, so a string that contains '#' never reaches the
                // token table, even if the rest of it looks like a token name.
                when {
                    // A '#' anywhere in the string selects the hex path. Color.parseColor accepts
                    // "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException for other
                    // shapes such as "#FFF" or "red#"; the catch below turns that into null.
                    cssColor.contains("#") -> {
                        val colorInt = Color.parseColor(cssColor)
                        // Length 9 means '#' plus eight digits, read here as RRGGBBAA. For
                        // "#FF000080", parseColor yields the bits 0xFF000080; shl 24 keeps
                        // 0x80000000, ushr 8 gives 0x00FF0000, and the or yields 0x80FF0000, which
                        // is red at alpha 128. Seven-character input is plain RGB and is returned
                        // as parsed, fully opaque.
                        if (cssColor.length == 9) {
                            //rgba 8位需要重新组合格式（internal格式ARGB）
                            (colorInt shl 24) or (colorInt ushr 8)
                        } else {
                            colorInt
                        }
                    }
                    else -> {
                        // A name without '#' must be one of the tokens in resolveColorRes. A miss
                        // such as "red" is reported and answered with brand-normal, even though
                        // Color.parseColor itself would accept "red". The return inside run exits
                        // parseColor directly with that value rather than yielding it from the
                        // when.
                        resolveColorRes(cssColor, context) ?: kotlin.run {
                            Ensure.ensureNotReachHere("The color is wrong here $cssColor")
                            return getDefaultBrandColor(context)
                        }
                    }
                }
            } catch (exception: Exception) {
                // Reached when Color.parseColor rejects a malformed hex string, or on any other
                // exception inside the try. The caller then gets null and has to cope with a
                // missing color itself, unlike the unknown-token case, which still yields a color.
                Ensure.ensureNotReachHere("The color is wrong here $exception")
                null
            }
        }

        /**
         * Maps each known token to a color int by passing its ColorRes entry and the Context to
         * the resource helper. Any other string, and null, land on the else branch with no report,
         * so resolvePulseColor can probe with it and parseColor decides how a miss is handled.
         * Tokens come in two spellings, hyphenated ones like "neutral-text1" and underscore ones
         * starting with "pulse_". The case labels here are the same set as in getColorResId, so a
         * new token needs an entry in both tables for the two paths to agree.
         */
        fun resolveColorRes(cssColor: String?, context: Context): Int? = when (cssColor) {
            "brand-normal" -> MuxResourceUtils.resolveColor(context, ColorRes.brandNormal, 0)
            "brand-click" -> MuxResourceUtils.resolveColor(context, ColorRes.brandClick, 0)
            "brand-disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.brandDisabled, 0)
            "brand-selectedBg" -> MuxResourceUtils.resolveColor(context, ColorRes.brandSelectedBg, 0)
            "neutral-text1-alpha-30" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText1Alpha30, 0)
            "neutral-text1-alpha-50" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText1Alpha50, 0)
            "neutral-text1" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText1, 0)
            "neutral-text1-alpha-6" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText1Alpha6, 0)
            "neutral-text2" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText2, 0)
            "neutral-text3" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText3, 0)
            "neutral-text4" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralText4, 0)
            "neutral-bg-01" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralBg01, 0)
            "neutral-bg-02" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralBg02, 0)
            "neutral-white" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralWhite, 0)
            "neutral-black" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralBlack, 0)
            "neutral-line1" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralLine1, 0)
            "neutral-navigation1" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralNavigation1, 0)
            "neutral-navigation2" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralNavigation2, 0)
            "neutral-navigation3" -> MuxResourceUtils.resolveColor(context, ColorRes.neutralNavigation3, 0)
            "function-success-01" -> MuxResourceUtils.resolveColor(context, ColorRes.functionSuccess01, 0)
            "function-success-02" -> MuxResourceUtils.resolveColor(context, ColorRes.functionSuccess02, 0)
            "function-warning-01" -> MuxResourceUtils.resolveColor(context, ColorRes.functionWarning01, 0)
            "function-warning-02" -> MuxResourceUtils.resolveColor(context, ColorRes.functionWarning02, 0)
            "function-error-01" -> MuxResourceUtils.resolveColor(context, ColorRes.functionError01, 0)
            "function-error-02" -> MuxResourceUtils.resolveColor(context, ColorRes.functionError02, 0)
            "function-auxiliary-01" -> MuxResourceUtils.resolveColor(context, ColorRes.functionAuxiliary01, 0)
            "function-auxiliary-02" -> MuxResourceUtils.resolveColor(context, ColorRes.functionAuxiliary02, 0)
            "toast" -> MuxResourceUtils.resolveColor(context, ColorRes.toast, 0)
            "pulse_default_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseDefaultNormal, 0)
            "pulse_default_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseDefaultPressed, 0)
            "pulse_default_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseDefaultDisabled, 0)
            "pulse_primary_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulsePrimaryNormal, 0)
            "pulse_primary_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulsePrimaryPressed, 0)
            "pulse_primary_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulsePrimaryDisabled, 0)
            "pulse_primary_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulsePrimaryBg, 0)
            "pulse_primary_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulsePrimaryLine, 0)
            "pulse_brand_red" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseBrandRed, 0)
            "pulse_brand_green" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseBrandGreen, 0)
            "pulse_function_success_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionSuccessNormal, 0)
            "pulse_function_success_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionSuccessPressed, 0)
            "pulse_function_success_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionSuccessDisabled, 0)
            "pulse_function_success_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionSuccessBg, 0)
            "pulse_function_success_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionSuccessLine, 0)
            "pulse_function_error_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionErrorNormal, 0)
            "pulse_function_error_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionErrorPressed, 0)
            "pulse_function_error_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionErrorDisabled, 0)
            "pulse_function_error_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionErrorBg, 0)
            "pulse_function_error_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionErrorLine, 0)
            "pulse_function_warning_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionWarningNormal, 0)
            "pulse_function_warning_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionWarningPressed, 0)
            "pulse_function_warning_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionWarningDisabled, 0)
            "pulse_function_warning_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionWarningBg, 0)
            "pulse_function_warning_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionWarningLine, 0)
            "pulse_function_info_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionInfoNormal, 0)
            "pulse_function_info_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionInfoPressed, 0)
            "pulse_function_info_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionInfoDisabled, 0)
            "pulse_function_info_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionInfoBg, 0)
            "pulse_function_info_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionInfoLine, 0)
            "pulse_function_link_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionLinkNormal, 0)
            "pulse_function_link_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionLinkPressed, 0)
            "pulse_function_link_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionLinkDisabled, 0)
            "pulse_function_neutral_normal" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionNeutralNormal, 0)
            "pulse_function_neutral_pressed" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionNeutralPressed, 0)
            "pulse_function_neutral_disabled" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionNeutralDisabled, 0)
            "pulse_function_neutral_line" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionNeutralLine, 0)
            "pulse_function_neutral_bg" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseFunctionNeutralBg, 0)
            "pulse_neutral_black" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralBlack, 0)
            "pulse_neutral_white" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralWhite, 0)
            "pulse_neutral_mask" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralMask, 0)
            "pulse_neutral_line1" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralLine1, 0)
            "pulse_neutral_line2" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralLine2, 0)
            "pulse_neutral_text1" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralText1, 0)
            "pulse_neutral_text2" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralText2, 0)
            "pulse_neutral_text3" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralText3, 0)
            "pulse_neutral_text4" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralText4, 0)
            "pulse_neutral_bg1" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralBg1, 0)
            "pulse_neutral_bg2" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralBg2, 0)
            "pulse_neutral_bg3" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralBg3, 0)
            "pulse_neutral_bg4" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseNeutralBg4, 0)
            "pulse_scene_bg1" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseSceneBg1, 0)
            "pulse_scene_bg2" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseSceneBg2, 0)
            "pulse_scene_bg3" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseSceneBg3, 0)
            "pulse_scene_bg4" -> MuxResourceUtils.resolveColor(context, ColorRes.pulseSceneBg4, 0)
            else -> null
        }


        /**
         * Returns the ColorRes id instead of a resolved int, for callers that apply the color
         * through their own resource lookup. It needs no Context, so it can run before a view is
         * attached.
         */
        fun getColorResId(cssColor: String?): Int? {
            // Only null maps to null here; an empty string goes on to the else branch and is
            // reported like any unknown token.
            if (cssColor == null) return null
            return try {
                // Labels are matched exactly and case-sensitively, so "Brand-Normal" or
                // "brand_normal" is not a token and falls to the else branch.
                when (cssColor) {
                    "brand-normal" -> ColorRes.brandNormal
                    "brand-click" -> ColorRes.brandClick
                    "brand-disabled" -> ColorRes.brandDisabled
                    "brand-selectedBg" -> ColorRes.brandSelectedBg
                    "neutral-text1-alpha-30" -> ColorRes.neutralText1Alpha30
                    "neutral-text1-alpha-50" -> ColorRes.neutralText1Alpha50
                    "neutral-text1" -> ColorRes.neutralText1
                    "neutral-text1-alpha-6" -> ColorRes.neutralText1Alpha6
                    "neutral-text2" -> ColorRes.neutralText2
                    "neutral-text3" -> ColorRes.neutralText3
                    "neutral-text4" -> ColorRes.neutralText4
                    "neutral-bg-01" -> ColorRes.neutralBg01
                    "neutral-bg-02" -> ColorRes.neutralBg02
                    "neutral-white" -> ColorRes.neutralWhite
                    "neutral-black" -> ColorRes.neutralBlack
                    "neutral-line1" -> ColorRes.neutralLine1
                    "neutral-navigation1" -> ColorRes.neutralNavigation1
                    "neutral-navigation2" -> ColorRes.neutralNavigation2
                    "neutral-navigation3" -> ColorRes.neutralNavigation3
                    "function-success-01" -> ColorRes.functionSuccess01
                    "function-success-02" -> ColorRes.functionSuccess02
                    "function-warning-01" -> ColorRes.functionWarning01
                    "function-warning-02" -> ColorRes.functionWarning02
                    "function-error-01" -> ColorRes.functionError01
                    "function-error-02" -> ColorRes.functionError02
                    "function-auxiliary-01" -> ColorRes.functionAuxiliary01
                    "function-auxiliary-02" -> ColorRes.functionAuxiliary02
                    "toast" -> ColorRes.toast
                    "pulse_default_normal" -> ColorRes.pulseDefaultNormal
                    "pulse_default_pressed" -> ColorRes.pulseDefaultPressed
                    "pulse_default_disabled" -> ColorRes.pulseDefaultDisabled
                    "pulse_primary_normal" -> ColorRes.pulsePrimaryNormal
                    "pulse_primary_pressed" -> ColorRes.pulsePrimaryPressed
                    "pulse_primary_disabled" -> ColorRes.pulsePrimaryDisabled
                    "pulse_primary_bg" -> ColorRes.pulsePrimaryBg
                    "pulse_primary_line" -> ColorRes.pulsePrimaryLine
                    "pulse_brand_red" -> ColorRes.pulseBrandRed
                    "pulse_brand_green" -> ColorRes.pulseBrandGreen
                    "pulse_function_success_normal" -> ColorRes.pulseFunctionSuccessNormal
                    "pulse_function_success_pressed" -> ColorRes.pulseFunctionSuccessPressed
                    "pulse_function_success_disabled" -> ColorRes.pulseFunctionSuccessDisabled
                    "pulse_function_success_bg" -> ColorRes.pulseFunctionSuccessBg
                    "pulse_function_success_line" -> ColorRes.pulseFunctionSuccessLine
                    "pulse_function_error_normal" -> ColorRes.pulseFunctionErrorNormal
                    "pulse_function_error_pressed" -> ColorRes.pulseFunctionErrorPressed
                    "pulse_function_error_disabled" -> ColorRes.pulseFunctionErrorDisabled
                    "pulse_function_error_bg" -> ColorRes.pulseFunctionErrorBg
                    "pulse_function_error_line" -> ColorRes.pulseFunctionErrorLine
                    "pulse_function_warning_normal" -> ColorRes.pulseFunctionWarningNormal
                    "pulse_function_warning_pressed" -> ColorRes.pulseFunctionWarningPressed
                    "pulse_function_warning_disabled" -> ColorRes.pulseFunctionWarningDisabled
                    "pulse_function_warning_bg" -> ColorRes.pulseFunctionWarningBg
                    "pulse_function_warning_line" -> ColorRes.pulseFunctionWarningLine
                    "pulse_function_info_normal" -> ColorRes.pulseFunctionInfoNormal
                    "pulse_function_info_pressed" -> ColorRes.pulseFunctionInfoPressed
                    "pulse_function_info_disabled" -> ColorRes.pulseFunctionInfoDisabled
                    "pulse_function_info_bg" -> ColorRes.pulseFunctionInfoBg
                    "pulse_function_info_line" -> ColorRes.pulseFunctionInfoLine
                    "pulse_function_link_normal" -> ColorRes.pulseFunctionLinkNormal
                    "pulse_function_link_pressed" -> ColorRes.pulseFunctionLinkPressed
                    "pulse_function_link_disabled" -> ColorRes.pulseFunctionLinkDisabled
                    "pulse_function_neutral_normal" -> ColorRes.pulseFunctionNeutralNormal
                    "pulse_function_neutral_pressed" -> ColorRes.pulseFunctionNeutralPressed
                    "pulse_function_neutral_disabled" -> ColorRes.pulseFunctionNeutralDisabled
                    "pulse_function_neutral_line" -> ColorRes.pulseFunctionNeutralLine
                    "pulse_function_neutral_bg" -> ColorRes.pulseFunctionNeutralBg
                    "pulse_neutral_black" -> ColorRes.pulseNeutralBlack
                    "pulse_neutral_white" -> ColorRes.pulseNeutralWhite
                    "pulse_neutral_mask" -> ColorRes.pulseNeutralMask
                    "pulse_neutral_line1" -> ColorRes.pulseNeutralLine1
                    "pulse_neutral_line2" -> ColorRes.pulseNeutralLine2
                    "pulse_neutral_text1" -> ColorRes.pulseNeutralText1
                    "pulse_neutral_text2" -> ColorRes.pulseNeutralText2
                    "pulse_neutral_text3" -> ColorRes.pulseNeutralText3
                    "pulse_neutral_text4" -> ColorRes.pulseNeutralText4
                    "pulse_neutral_bg1" -> ColorRes.pulseNeutralBg1
                    "pulse_neutral_bg2" -> ColorRes.pulseNeutralBg2
                    "pulse_neutral_bg3" -> ColorRes.pulseNeutralBg3
                    "pulse_neutral_bg4" -> ColorRes.pulseNeutralBg4
                    "pulse_scene_bg1" -> ColorRes.pulseSceneBg1
                    "pulse_scene_bg2" -> ColorRes.pulseSceneBg2
                    "pulse_scene_bg3" -> ColorRes.pulseSceneBg3
                    "pulse_scene_bg4" -> ColorRes.pulseSceneBg4
                    else -> {
                        // Unlike resolveColorRes, which quietly returns null, an unknown token
                        // here is reported and answered with the brand-normal id. This mirrors the
                        // color parseColor returns for the same miss.
                        Ensure.ensureNotReachHere("The color is wrong here $cssColor")
                        ColorRes.brandNormal
                    }
                }
            } catch (exception: IllegalArgumentException) {
                Ensure.ensureNotReachHere("The color is wrong here $exception")
                null
            }
        }

        /**
         * 统一使用品牌色
         */
        fun getDefaultBrandColor(context: Context) = MuxResourceUtils.resolveColor(context, ColorRes.brandNormal, 0)

    }
}
