/*
 * Works out the final popup layout and behaviour from the parsed schema values and answers
 * orientation-dependent queries. The getOriented methods return the landscape value when the
 * context is in landscape and that value is set, meaning a non-empty string or a positive size;
 * otherwise they return the portrait value. A null context counts as portrait. noOp turns the -1
 * size markers into pixel sizes based on gravity, turns a popup whose variable height is larger
 * than its height into a draggable bottom sheet, adjusts the keyboard, loading and status bar
 * flags, and converts resizeDuration to milliseconds.
 */
package com.bytedance.lynx.spark.schema.model

import android.content.Context
import android.content.res.Configuration
import app.display.ScreenUtils
import app.hybrid.kit.KitType
import com.bytedance.lynx.spark.schema.annotaion.Schema
import com.bytedance.lynx.spark.schema.model.AbsModel.AbsSparkPopupSchemaParam

@Schema
class SparkPopupSchemaParam(engineType: KitType = KitType.UNKNOWN) : AbsSparkPopupSchemaParam(engineType) {

    /**
     * Only noOp writes this, so it stays at 300 ms until noOp runs.
     */
    var durationMs: Long = 300
        private set

    private fun isLandscape(context: Context?): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun getOrientedGravity(context: Context?): String {
        return if (isLandscape(context) && landscapeGravity.isNotEmpty()) landscapeGravity else gravity
    }

    fun getOrientedAnimation(context: Context?): String {
        return if (isLandscape(context) && landscapeTransitionAnimation.isNotEmpty()) landscapeTransitionAnimation else transitionAnimation
    }

    fun getOrientedHeight(context: Context?): Int {
        return if (isLandscape(context) && landscapeHeight > 0) landscapeHeight else height
    }

    fun getOrientedPosition(context: Context?): String {
        return if (isLandscape(context) && landscapeTransitionAnimation.isNotEmpty()) landscapeTransitionAnimation else transitionAnimation
    }

    fun getOrientedWidth(context: Context?): Int {
        return if (isLandscape(context) && landscapeWidth > 0) landscapeWidth else width
    }

    override fun noOp() {
        if (selfAdaptiveHeight) {
            height = -1
        }
        // A height of -1 becomes the window height for bottom gravity or 400 dp in pixels for
        // center gravity; any other gravity leaves it at -1.
        if (height == -1) {
            if (gravity == "bottom") {
                height = ScreenUtils.getWindowHeight()
            } else if (gravity == "center") {
                height = ScreenUtils.dpToPx(400.toFloat())
            }
        }
        if (width == -1) {
            if (gravity == "bottom") {
                width = ScreenUtils.getWindowWidth()
            } else if (gravity == "center") {
                width = ScreenUtils.dpToPx(300.toFloat())
            }
        }

        // This runs after the sizes are resolved, so the comparison uses pixels. For example, with
        // variableHeight 600 and height 400, dragHeight becomes 600 and the popup slides in from
        // the bottom. The width and height are not recomputed for the new gravity.
        if (!selfAdaptiveHeight && variableHeight > height) {
            dragHeight = variableHeight;
            dragBack = true;
            dragByGesture = true;
            enablePullDownClose = true;
            transitionAnimation = "bottom";
            gravity = "bottom";
        }

        if (minMarginTop > 0) {
            keyboardAdjust = 2
        }

        if (forbiddenAnim) {
            hideLoading = true
        }

        if (transStatusBar) {
            keyboardCompat = true
        }

        // The resize duration is given in seconds; negative values fall back to 300 ms
        runCatching {
            // For example, a resizeDuration of 0.25 gives 250 ms. If the conversion throws,
            // runCatching leaves durationMs at its earlier value.
            durationMs = (resizeDuration.toFloat() * 1000).toLong()
            if (durationMs < 0) {
                durationMs = 300
            };
        }
    }
}
