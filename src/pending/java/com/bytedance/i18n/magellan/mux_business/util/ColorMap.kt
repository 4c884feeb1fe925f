/*
 * Turns color strings from data into Android color ints, either by parsing a hex code or by
 * looking up a named design-token key. There are two key tables. getColorMap resolves each key to
 * a color through ViewAttributeReader.resolveColor with the given Context, while transferAttr
 * returns the matching ColorRes value without resolving it. transfer is the main entry: strings
 * containing "#" go to Color.parseColor, everything else goes to getColorMap, and unknown keys
 * fall back to the brandNormal color. transferCompat first tries the key with a "pulse_" prefix
 * and otherwise hands the raw string to transfer. Nothing is stored between calls, so every method
 * can be called on its own in any order.
 */
package com.bytedance.i18n.magellan.mux_business.util

import android.content.Context
import android.graphics.Color
import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader
import res.ColorRes
import logging.Logger2 as Logger

public class ColorMap {
    /**
     * Stateless helpers on the companion object, called as ColorMap.transfer(...) and so on,
     * without creating an instance.
     */
    companion object {

        // 很多地方都写了brand-normal
        // 没有匹配到， 统一用这个
        fun getFallbackColor(context: Context): Int {
            // Resolves ColorRes.brandNormal with the same arguments as the "brand-normal" branch
            // of getColorMap, so for a given context the fallback and an explicit "brand-normal"
            // key give the same value; transfer uses it whenever a plain key has no entry.
            return ViewAttributeReader.resolveColor(context, ColorRes.brandNormal, 0)
        }

        /**
         * Matches the key exactly and case-sensitively against a fixed table; a match gives
         * resolveColor(context, entry, 0), anything else gives null. Two naming styles coexist:
         * the older tokens use hyphens (for example "neutral-text1"), while the pulse tokens use
         * underscores and a "pulse_" prefix (for example "pulse_neutral_text1"), so
         * "pulse-neutral-text1" finds nothing. Null here only means "unknown key", which transfer
         * and transferCompat take as a cue to try something else.
         */
        fun getColorMap(key: String?, context: Context): Int? {

            // A null key is handled like an unknown one and gives null without touching the
            // context.
            if (key == null) return null
            // Every branch passes 0 as the third argument to resolveColor. transferAttr holds a
            // separate table that lists the same keys today, so a key added here must also be
            // added there or the two methods will disagree.
            when(key){
                "neutral-text1-alpha-50" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText1Alpha50, 0)
                "neutral-text1-alpha-30" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText1Alpha30, 0)
                "neutral-text1-alpha-6" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText1Alpha6, 0)
                "neutral-white" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralWhite, 0)
                "neutral-black" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralBlack, 0)
                "neutral-bg-01" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralBg01, 0)
                "neutral-bg-02" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralBg02, 0)
                "neutral-line1" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralLine1, 0)
                "neutral-navigation1" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralNavigation1, 0)
                "neutral-navigation2" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralNavigation2, 0)
                "neutral-navigation3" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralNavigation3, 0)
                "neutral-text1" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText1, 0)
                "neutral-text2" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText2, 0)
                "neutral-text3" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText3, 0)
                "neutral-text4" -> return ViewAttributeReader.resolveColor(context, ColorRes.neutralText4, 0)
                "brand-disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.brandDisabled, 0)
                "brand-normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.brandNormal, 0)
                "brand-click" -> return ViewAttributeReader.resolveColor(context, ColorRes.brandClick, 0)
                "brand-selectedBg" -> return ViewAttributeReader.resolveColor(context, ColorRes.brandSelectedBg, 0)
                "function-success-01" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionSuccess01, 0)
                "function-success-02" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionSuccess02, 0)
                "function-error-01" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionError01, 0)
                "function-error-02" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionError02, 0)
                "function-warning-01" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionWarning01, 0)
                "function-warning-02" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionWarning02, 0)
                "function-auxiliary-01" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionAuxiliary01, 0)
                "function-auxiliary-02" -> return ViewAttributeReader.resolveColor(context, ColorRes.functionAuxiliary02, 0)
                "toast" -> return ViewAttributeReader.resolveColor(context, ColorRes.toast, 0)
                "pulse_neutral_white" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralWhite, 0)
                "pulse_neutral_bg1" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralBg1, 0)
                "pulse_neutral_bg2" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralBg2, 0)
                "pulse_neutral_bg3" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralBg3, 0)
                "pulse_neutral_bg4" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralBg4, 0)
                "pulse_neutral_text1" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralText1, 0)
                "pulse_neutral_text2" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralText2, 0)
                "pulse_neutral_text3" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralText3, 0)
                "pulse_neutral_text4" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralText4, 0)
                "pulse_neutral_mask" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralMask, 0)
                "pulse_neutral_black" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralBlack, 0)
                "pulse_neutral_line1" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralLine1, 0)
                "pulse_neutral_line2" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseNeutralLine2, 0)
                "pulse_function_info_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionInfoDisabled, 0)
                "pulse_function_info_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionInfoBg, 0)
                "pulse_function_info_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionInfoLine, 0)
                "pulse_function_warning_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionWarningDisabled, 0)
                "pulse_function_warning_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionWarningBg, 0)
                "pulse_function_warning_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionWarningLine, 0)
                "pulse_function_error_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionErrorDisabled, 0)
                "pulse_function_error_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionErrorBg, 0)
                "pulse_function_error_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionErrorLine, 0)
                "pulse_function_success_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionSuccessDisabled, 0)
                "pulse_function_success_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionSuccessBg, 0)
                "pulse_function_success_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionSuccessLine, 0)
                "pulse_function_link_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionLinkDisabled, 0)
                "pulse_function_link_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionLinkNormal, 0)
                "pulse_function_link_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionLinkPressed, 0)
                "pulse_function_neutral_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionNeutralBg, 0)
                "pulse_function_neutral_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionNeutralLine, 0)
                "pulse_function_neutral_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionNeutralDisabled, 0)
                "pulse_brand_red" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseBrandRed, 0)
                "pulse_brand_green" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseBrandGreen, 0)
                "pulse_scene_bg1" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseSceneBg1, 0)
                "pulse_scene_bg2" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseSceneBg2, 0)
                "pulse_scene_bg3" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseSceneBg3, 0)
                "pulse_scene_bg4" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseSceneBg4, 0)
                "pulse_primary_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulsePrimaryDisabled, 0)
                "pulse_primary_bg" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulsePrimaryBg, 0)
                "pulse_primary_line" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulsePrimaryLine, 0)
                "pulse_function_info_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionInfoNormal, 0)
                "pulse_function_success_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionSuccessNormal, 0)
                "pulse_function_warning_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionWarningNormal, 0)
                "pulse_function_error_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionErrorNormal, 0)
                "pulse_function_neutral_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionNeutralNormal, 0)
                "pulse_default_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseDefaultNormal, 0)
                "pulse_primary_normal" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulsePrimaryNormal, 0)
                "pulse_default_disabled" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseDefaultDisabled, 0)
                "pulse_default_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseDefaultPressed, 0)
                "pulse_function_info_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionInfoPressed, 0)
                "pulse_function_success_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionSuccessPressed, 0)
                "pulse_function_warning_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionWarningPressed, 0)
                "pulse_function_error_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionErrorPressed, 0)
                "pulse_function_neutral_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulseFunctionNeutralPressed, 0)
                "pulse_primary_pressed" -> return ViewAttributeReader.resolveColor(context, ColorRes.pulsePrimaryPressed, 0)

                else -> return null
            }
        }

        /**
         * Converts a color string to a color int. Null or empty input gives null; a string
         * containing "#" is parsed as a hex code; any other string is looked up as a key, and an
         * unknown key gives the brandNormal color rather than null; an exception on either path is
         * logged and gives null. So null from this method means missing input or a failure, never
         * just an unknown key.
         */
        fun transfer(color: String?, context: Context): Int? {
            // isNullOrEmpty also smart-casts color to a non-null String for the rest of the
            // method.
            if (color.isNullOrEmpty()) {
                return null
            }
            // The try wraps both the hex branch and the key branch, so parse errors and lookup
            // errors share the single catch below.
            try {
                // There are two scenarios for color here
                // one is color map, that is, color codes, such as #FF6445
                // the other is color key, such as neutral-text1, brand-selectedBg, etc
                if(color.contains("#")) {
                    // The "#" check matches anywhere in the string, but Color.parseColor accepts
                    // only a leading "#" followed by 6 or 8 hex digits, or a known color name.
                    // Other forms such as "#FFF" or "FF#6445" throw IllegalArgumentException, land
                    // in the catch below and give null. A named color such as "red" never reaches
                    // this call, because strings without "#" go to the key table instead.
                    val result = Color.parseColor(color)
                    // parseColor reads an 8-digit code as AARRGGBB, so the int is rotated right by
                    // 8 bits. Example: "#FF644580" parses to 0xFF644580; ushr 8 gives 0x00FF6445,
                    // shl 24 gives 0x80000000, and or-ing them gives 0x80FF6445, which is alpha
                    // 0x80 with red FF, green 64 and blue 45. The length of 9 includes the "#".
                    if(color.length==9){
                        // compatible with #RRGGBBAA color codes: move the alpha byte to the front
                        return result.ushr(8).or( result.shl(24))
                    }
                    // A 7-character "#RRGGBB" code comes back from parseColor already fully
                    // opaque, so it is returned unchanged.
                    return result

                }else {
                    // A string without "#" is treated as a token key. No prefix is added here, so
                    // pulse keys must be given in full, for example "pulse_neutral_bg1".
                    val map = getColorMap(color, context)
                    // Unlike a parse failure, an unknown key does not give null. It is logged and
                    // replaced with the brand color so the caller still has something to draw.
                    if (map == null) {
                        // compatible
                        Logger.log("The color is wrong here $color")
                        return getFallbackColor(context)
                    }
                    return  map
                }

            } catch (e: Exception) {
                // The catch takes any Exception, so a failure inside getColorMap or
                // getFallbackColor also ends here, not only a bad hex code. The exception is
                // logged rather than the input string.
                Logger.log("The color is wrong here $e")
                return null
            }

        }


        /**
         * Maps a key to its ColorRes value instead of a resolved color, so no Context is needed
         * and the caller resolves it later. Null gives null. Any other unmatched string, including
         * an empty string or a hex code such as "#FF6445", is logged and gives
         * ColorRes.brandNormal, so hex codes are not parsed here as they are in transfer.
         */
        fun transferAttr(color: String?): Int? {
            if (color == null) {
                return null
            }
            try {
                // Uses the same keys in the same order as getColorMap. Each branch returns the
                // very ColorRes entry that getColorMap passes to resolveColor for that key, so
                // resolving the result gives the same color as getColorMap for the same context.
                when (color) {
                    "neutral-text1-alpha-50" -> return ColorRes.neutralText1Alpha50
                    "neutral-text1-alpha-30" -> return ColorRes.neutralText1Alpha30
                    "neutral-text1-alpha-6" -> return ColorRes.neutralText1Alpha6
                    "neutral-white" -> return ColorRes.neutralWhite
                    "neutral-black" -> return ColorRes.neutralBlack
                    "neutral-bg-01" -> return ColorRes.neutralBg01
                    "neutral-bg-02" -> return ColorRes.neutralBg02
                    "neutral-line1" -> return ColorRes.neutralLine1
                    "neutral-navigation1" -> return ColorRes.neutralNavigation1
                    "neutral-navigation2" -> return ColorRes.neutralNavigation2
                    "neutral-navigation3" -> return ColorRes.neutralNavigation3
                    "neutral-text1" -> return ColorRes.neutralText1
                    "neutral-text2" -> return ColorRes.neutralText2
                    "neutral-text3" -> return ColorRes.neutralText3
                    "neutral-text4" -> return ColorRes.neutralText4
                    "brand-disabled" -> return ColorRes.brandDisabled
                    "brand-normal" -> return ColorRes.brandNormal
                    "brand-click" -> return ColorRes.brandClick
                    "brand-selectedBg" -> return ColorRes.brandSelectedBg
                    "function-success-01" -> return ColorRes.functionSuccess01
                    "function-success-02" -> return ColorRes.functionSuccess02
                    "function-error-01" -> return ColorRes.functionError01
                    "function-error-02" -> return ColorRes.functionError02
                    "function-warning-01" -> return ColorRes.functionWarning01
                    "function-warning-02" -> return ColorRes.functionWarning02
                    "function-auxiliary-01" -> return ColorRes.functionAuxiliary01
                    "function-auxiliary-02" -> return ColorRes.functionAuxiliary02
                    "toast" -> return ColorRes.toast
                    "pulse_neutral_white" -> return ColorRes.pulseNeutralWhite
                    "pulse_neutral_bg1" -> return ColorRes.pulseNeutralBg1
                    "pulse_neutral_bg2" -> return ColorRes.pulseNeutralBg2
                    "pulse_neutral_bg3" -> return ColorRes.pulseNeutralBg3
                    "pulse_neutral_bg4" -> return ColorRes.pulseNeutralBg4
                    "pulse_neutral_text1" -> return ColorRes.pulseNeutralText1
                    "pulse_neutral_text2" -> return ColorRes.pulseNeutralText2
                    "pulse_neutral_text3" -> return ColorRes.pulseNeutralText3
                    "pulse_neutral_text4" -> return ColorRes.pulseNeutralText4
                    "pulse_neutral_mask" -> return ColorRes.pulseNeutralMask
                    "pulse_neutral_black" -> return ColorRes.pulseNeutralBlack
                    "pulse_neutral_line1" -> return ColorRes.pulseNeutralLine1
                    "pulse_neutral_line2" -> return ColorRes.pulseNeutralLine2
                    "pulse_function_info_disabled" -> return ColorRes.pulseFunctionInfoDisabled
                    "pulse_function_info_bg" -> return ColorRes.pulseFunctionInfoBg
                    "pulse_function_info_line" -> return ColorRes.pulseFunctionInfoLine
                    "pulse_function_warning_disabled" -> return ColorRes.pulseFunctionWarningDisabled
                    "pulse_function_warning_bg" -> return ColorRes.pulseFunctionWarningBg
                    "pulse_function_warning_line" -> return ColorRes.pulseFunctionWarningLine
                    "pulse_function_error_disabled" -> return ColorRes.pulseFunctionErrorDisabled
                    "pulse_function_error_bg" -> return ColorRes.pulseFunctionErrorBg
                    "pulse_function_error_line" -> return ColorRes.pulseFunctionErrorLine
                    "pulse_function_success_disabled" -> return ColorRes.pulseFunctionSuccessDisabled
                    "pulse_function_success_bg" -> return ColorRes.pulseFunctionSuccessBg
                    "pulse_function_success_line" -> return ColorRes.pulseFunctionSuccessLine
                    "pulse_function_link_disabled" -> return ColorRes.pulseFunctionLinkDisabled
                    "pulse_function_link_normal" -> return ColorRes.pulseFunctionLinkNormal
                    "pulse_function_link_pressed" -> return ColorRes.pulseFunctionLinkPressed
                    "pulse_function_neutral_bg" -> return ColorRes.pulseFunctionNeutralBg
                    "pulse_function_neutral_line" -> return ColorRes.pulseFunctionNeutralLine
                    "pulse_function_neutral_disabled" -> return ColorRes.pulseFunctionNeutralDisabled
                    "pulse_brand_red" -> return ColorRes.pulseBrandRed
                    "pulse_brand_green" -> return ColorRes.pulseBrandGreen
                    "pulse_scene_bg1" -> return ColorRes.pulseSceneBg1
                    "pulse_scene_bg2" -> return ColorRes.pulseSceneBg2
                    "pulse_scene_bg3" -> return ColorRes.pulseSceneBg3
                    "pulse_scene_bg4" -> return ColorRes.pulseSceneBg4
                    "pulse_primary_disabled" -> return ColorRes.pulsePrimaryDisabled
                    "pulse_primary_bg" -> return ColorRes.pulsePrimaryBg
                    "pulse_primary_line" -> return ColorRes.pulsePrimaryLine
                    "pulse_function_info_normal" -> return ColorRes.pulseFunctionInfoNormal
                    "pulse_function_success_normal" -> return ColorRes.pulseFunctionSuccessNormal
                    "pulse_function_warning_normal" -> return ColorRes.pulseFunctionWarningNormal
                    "pulse_function_error_normal" -> return ColorRes.pulseFunctionErrorNormal
                    "pulse_function_neutral_normal" -> return ColorRes.pulseFunctionNeutralNormal
                    "pulse_default_normal" -> return ColorRes.pulseDefaultNormal
                    "pulse_primary_normal" -> return ColorRes.pulsePrimaryNormal
                    "pulse_default_disabled" -> return ColorRes.pulseDefaultDisabled
                    "pulse_default_pressed" -> return ColorRes.pulseDefaultPressed
                    "pulse_function_info_pressed" -> return ColorRes.pulseFunctionInfoPressed
                    "pulse_function_success_pressed" -> return ColorRes.pulseFunctionSuccessPressed
                    "pulse_function_warning_pressed" -> return ColorRes.pulseFunctionWarningPressed
                    "pulse_function_error_pressed" -> return ColorRes.pulseFunctionErrorPressed
                    "pulse_function_neutral_pressed" -> return ColorRes.pulseFunctionNeutralPressed
                    "pulse_primary_pressed" -> return ColorRes.pulsePrimaryPressed
                    else -> {
                        // compatible
                        Logger.log("The color is wrong here $color")
                        // Returns the entry that getFallbackColor resolves, so an unknown key here
                        // and an unknown key in transfer end at the same brand color.
                        return ColorRes.brandNormal
                    }
                }
            } catch (e: IllegalArgumentException) {
                Logger.log("The color is wrong here $e")
                return null
            }

        }

        // Tries the "pulse_" prefixed key first, then falls back to transfer
        fun transferCompat(color: String?, context: Context): Int? {
            // Examples: "neutral_bg1" becomes "pulse_neutral_bg1" and resolves directly.
            // "neutral-text1" becomes "pulse_neutral-text1", which has no entry, so transfer
            // handles "neutral-text1". "#FF6445" misses the prefixed lookup and is then parsed by
            // transfer. A null color becomes the string "pulse_null", which is not a key, and
            // transfer(null) then returns null.
            val realColor = "pulse_$color"
            // The prefixed lookup runs outside transfer's try block, so an exception thrown there
            // reaches the caller; only the second step turns exceptions into null. An unknown
            // plain key still ends at the brand fallback through transfer, so null comes back only
            // for null or empty input or for a failure inside transfer.
            return getColorMap(realColor, context) ?: transfer(color, context)
        }


    }
}
