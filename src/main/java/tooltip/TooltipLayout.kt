/*
 * Places a tooltip view next to an anchor view or anchor point and styles its arrow, shadows,
 * background and show/hide animation, all driven by a TooltipBundle. setupContent installs the
 * content and chooses which of the four arrows is visible from bundle.position, so mirrorForRtl,
 * which swaps START and END, must run before it for the mirrored arrow to be picked.
 * updateLocation measures the view and writes the result into the shared locationData.
 * runAnimation then scales around the arrow tip stored there, so it reads zero or stale values if
 * updateLocation has not run. initialize sets the margin and duration defaults that the later
 * steps read.
 */
package tooltip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.isRtl

import dimension.DimensionUtils

import ui.drawable2.muxShape

import widget.R

/**
 * The Popup receives the listeners and click options; isPopupWindow only changes topInset, adding
 * the status bar height to the upper bound.
 */
class TooltipLayout constructor(
    private val context: Context,
    var bundle: TooltipBundle,
    private val tooltip: Popup,
    private val tooltipView: View,
    private val isPopupWindow: Boolean,
) {
    /**
     * Measured size of tooltipView, set by updateLocation; both stay 0 before it runs, so any
     * earlier clamping treats the tooltip as empty.
     */
    private var tooltipWidth = 0
    private var tooltipHeight = 0

    /**
     * Arrow extent along the tooltip edge: 36 dp converted with the system display metrics rather
     * than the context's, then rounded; positionArrow keeps this whole span inside both the screen
     * and the tooltip body.
     */
    private var arrowWidth: Int = DimensionUtils.round(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            36f,
            Resources.getSystem().displayMetrics
        )
    )

    /**
     * Gap of 1 dp between the anchor edge and the arrow tip, subtracted or added in
     * computeLocation depending on the side.
     */
    private var arrowOffset: Int = DimensionUtils.round(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            Resources.getSystem().displayMetrics
        )
    )
    /**
     * Minimum distance kept from the left, right and bottom screen edges; the upper bound is
     * topInset, which starts from this value.
     */
    private var margin = 0
    val locationData = LocationData()

    init {
        // shadowPadding is a getter with no backing field, so reading it here, ahead of its
        // declaration, already gives the right value; initialize later recomputes margin.
        margin = shadowPadding
    }

    /**
     * 4 dp when the arrow is shown and 0 otherwise; it is recomputed on every read, so a change to
     * bundle.showArrow affects the next calculation.
     */
    private val shadowPadding: Int
        get() = if (!bundle.showArrow) 0 else DimensionUtils.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            )
        )

    /**
     * Moves the arrow tip held in locationData.right (TOP/BOTTOM) or locationData.bottom
     * (START/END) so the whole arrow stays on screen. It then shifts the tooltip body just enough
     * to contain the arrow plus shadow padding and writes the arrow's offset inside tooltipView
     * onto the visible arrow view. Example with arrowWidth 36, shadowPadding 4, margin 0, left 0
     * and tip right 10: x = 10 − 18 = −8 is raised to 4, left stays 0, right becomes 22 and arrowX
     * is 0.
     */
    private fun positionArrow(position: TooltipPosition, locationData: LocationData) {
        when (position) {
            TooltipPosition.TOP, TooltipPosition.BOTTOM -> {
                // x is the arrow's left edge, half the arrow width before the tip.
                var x = locationData.right - arrowWidth / 2f
                // Keeps the arrow within margin + shadowPadding of both screen sides; a null
                // displayMetrics is read as width 0.
                if (x < margin + shadowPadding) {
                    x = margin.toFloat() + shadowPadding.toFloat()
                } else if ((x + arrowWidth + shadowPadding) > (context.resources.displayMetrics?.widthPixels
                        ?: 0) - margin
                ) {
                    x = (context.resources.displayMetrics?.widthPixels ?: 0) - margin -
                            arrowWidth.toFloat() - shadowPadding.toFloat()
                }
                // If the arrow sticks out of the body, the body slides, not the arrow; the
                // right-side test uses the measured tooltipWidth.
                if (x < locationData.left + shadowPadding) {
                    locationData.left = DimensionUtils.round(x) - shadowPadding
                } else if (x + arrowWidth + shadowPadding > locationData.left + tooltipWidth) {
                    locationData.left = DimensionUtils.round(x) + arrowWidth + shadowPadding -
                            tooltipWidth
                }
                // The tip follows the clamped arrow, so the pivot in runAnimation matches the
                // drawn arrow.
                locationData.right = DimensionUtils.round(x + arrowWidth / 2.toFloat())
                // The arrow view lives inside tooltipView, so its x is relative to the body's left
                // edge, less the shadow padding.
                val arrowX = x - locationData.left.toFloat() - shadowPadding.toFloat()
                if (position == TooltipPosition.TOP) {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_top)!!.x = arrowX
                } else {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_bottom)!!.x = arrowX
                }
            }
            TooltipPosition.START, TooltipPosition.END -> {
                // Same steps on the vertical axis, but the upper bound is topInset, which includes
                // the status bar height when isPopupWindow is true.
                var y = locationData.bottom - arrowWidth / 2f
                if (y < topInset + shadowPadding) {
                    y = topInset.toFloat() + shadowPadding.toFloat()
                } else if (y + arrowWidth + shadowPadding > screenHeight - margin) {
                    y = screenHeight - margin - arrowWidth.toFloat() - shadowPadding.toFloat()
                }
                if (y < locationData.top + shadowPadding) {
                    locationData.top = y.toInt() - shadowPadding
                } else if (y + arrowWidth + shadowPadding > locationData.top + tooltipHeight) {
                    locationData.top = y.toInt() + arrowWidth + shadowPadding - tooltipHeight
                }
                locationData.bottom = DimensionUtils.round(y + arrowWidth / 2f)
                val arrowY = y - locationData.top.toFloat() - shadowPadding.toFloat()
                if (position == TooltipPosition.START) {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_left)!!.y = arrowY
                } else {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_right)!!.y = arrowY
                }
            }
        }
    }

    /**
     * margin plus, for a popup window, the platform's status_bar_height dimension; if that
     * resource is not found its id is 0 and only margin is returned.
     */
    private val topInset: Int
        get() {
            var topInset = margin
            if (isPopupWindow) {
                val context = context
                val resourceId: Int = context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                if (resourceId > 0) {
                    topInset += resources.getDimensionPixelSize(resourceId)
                }
            }
            return topInset
        }

    /**
     * Display height plus the status bar height, added whether or not isPopupWindow is set; with
     * margin it forms the lower screen bound.
     */
    private val screenHeight: Int
        get() {
            var y: Int = context.resources.displayMetrics?.heightPixels ?: 0
            val context = context
            val resourceId: Int =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                y += resources.getDimensionPixelSize(resourceId)
            }
            return y
        }

    /**
     * Pulls the tooltip back on screen along one axis: type 0 adjusts top, any other value adjusts
     * left. It returns false only when it moved the tooltip along the axis facing the anchor
     * (vertical for TOP/BOTTOM, horizontal for START/END); moves along the other axis fall through
     * to true. Example for TOP with screenHeight 2000, margin 0, tooltipHeight 100 and top 1950:
     * 1950 + 100 > 2000, so top becomes 1900 and the result is false.
     */
    private fun clampLocation(
        position: TooltipPosition,
        locationData: LocationData,
        type: Int
    ): Boolean {
        if (type == 0) {
            when (position) {
                TooltipPosition.TOP, TooltipPosition.BOTTOM -> {
                    if (locationData.top < topInset) {
                        locationData.top = topInset
                        return false
                    } else if (locationData.top + tooltipHeight > screenHeight - margin) {
                        locationData.top = screenHeight - margin - tooltipHeight
                        return false
                    }
                    return true
                }
                // Vertical moves for START/END only slide the tooltip along the anchor edge, so
                // they end in the final return true.
                TooltipPosition.START, TooltipPosition.END -> {
                    if (locationData.top < topInset) {
                        locationData.top = topInset
                    } else if (locationData.top + tooltipHeight > screenHeight - margin) {
                        locationData.top = screenHeight - tooltipHeight - margin
                    }
                }
            }

        } else {
            when (position) {
                // Horizontal moves for TOP/BOTTOM slide along the anchor edge and likewise return
                // true.
                TooltipPosition.TOP, TooltipPosition.BOTTOM -> {
                    if (locationData.left < margin) {
                        locationData.left = margin
                    } else if (locationData.left + tooltipWidth > (context.resources.displayMetrics?.widthPixels
                            ?: 0) - margin
                    ) {
                        locationData.left = (context.resources.displayMetrics?.widthPixels
                            ?: 0) - tooltipWidth - margin
                    }
                }
                TooltipPosition.START, TooltipPosition.END -> {
                    if (locationData.left < margin) {
                        locationData.left = margin
                        return false
                    } else if (locationData.left + tooltipWidth > (context.resources.displayMetrics?.widthPixels
                            ?: 0) - margin
                    ) {
                        locationData.left = (context.resources.displayMetrics?.widthPixels
                            ?: 0) - tooltipWidth - margin
                        return false
                    }
                    return true
                }
            }
        }
        return true
    }

    /**
     * Acts only when the context is right-to-left; calling it twice undoes it, since START/END
     * swap back and the offsets are negated again.
     */
    fun mirrorForRtl() {
        if (!context.isRtl()) {
            return
        }
        if (bundle.position == TooltipPosition.START) {
            bundle.position = TooltipPosition.END
        } else if (bundle.position == TooltipPosition.END) {
            bundle.position = TooltipPosition.START
        }
        // offsetX moves the arrow tip horizontally only for TOP/BOTTOM (for START/END it moves the
        // tip vertically), so only then is it mirrored.
        if (bundle.position == TooltipPosition.TOP || bundle.position == TooltipPosition.BOTTOM) {
            bundle.offsetX = -bundle.offsetX
        }
        // offsetY is added to horizontal coordinates in computeLocation for every position, so it
        // is mirrored for all of them.
        bundle.offsetY = -bundle.offsetY
        // Lays the content children out right to left explicitly instead of inheriting the
        // direction.
        tooltipView.findViewById<View>(R.id.tooltip_content)!!
            .layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Pushes listener and touch options into the Popup and fills the defaults that later steps
     * rely on, writing them back into bundle.
     */
    fun initialize() {
        tooltip.setAnimationListener(bundle.animationListener)
        tooltip.setCallback(bundle.tooltipCallback)
        // margin ends as max(maxWidth, shadowPadding) − shadowPadding: with maxWidth -1 and
        // shadowPadding 4 it is 0, with maxWidth 20 it is 16.
        margin = bundle.maxWidth
        if (shadowPadding > bundle.maxWidth) {
            margin = shadowPadding
        }
        margin -= shadowPadding
        // -1001 is kept as is; any other negative duration falls back to 5000 ms
        if (bundle.displayDuration < 0 && bundle.displayDuration != -1001L) {
            bundle.displayDuration = 5000
        }

        // A negative animation duration becomes 300 ms, which runAnimation applies to both custom
        // and built-in animators.
        if (bundle.animationDuration < 0) {
            bundle.animationDuration = 300
        }
        tooltip.setCloseable(bundle.closeable)
        tooltip.setDismissOnTouch(bundle.dismissOnTouch)
        tooltip.setClickOptions(bundle.fullWidth, bundle.clickListener)
    }

    /**
     * With customView set, that view replaces the add-on root's children, the root's background is
     * cleared and showIndicator is turned off, so no arrow appears. Otherwise contentView, if
     * present, goes into tooltip_content and the root gets a rounded 8 dp background in tintColor.
     * Shadows and arrows are then set from the bundle.
     */
    fun setupContent() {
        if (bundle.customView != null) {
            val contentLayout = tooltipView.findViewById<ViewGroup>(R.id.tooltip_add_on_view_root)!!
            // Clearing first lets setupContent run again without stacking views.
            contentLayout.removeAllViews()
            contentLayout.addView(bundle.customView)
            contentLayout.background = null
            bundle.showIndicator = false
        } else {
            if (bundle.contentView != null) {
                val contentLayout =
                    tooltipView.findViewById<ViewGroup>(R.id.tooltip_content)!!
                contentLayout.removeAllViews()
                contentLayout.addView(bundle.contentView)
            }

            // A theme colour from muxTooltipStyle is tried first, then defaultColor; the result is
            // stored in bundle so the arrow tints below use the same colour.
            if (bundle.tintColor == null) {
                bundle.tintColor = MuxResourceUtils.resolveColor(
                    context,
                    R.styleable.MuxTooltip,
                    R.styleable.MuxTooltip_tooltipBackgroundColor,
                    R.attr.muxTooltipStyle
                ) ?: defaultColor
            }
            bundle.tintColor?.let { color ->
                val d = muxShape {
                    setCornerRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                    setSolidColor(color)
                }.createDrawable(context)
                tooltipView.findViewById<ViewGroup>(R.id.tooltip_add_on_view_root)!!
                    .background = d
            }
        }

        // Every arrow is hidden first so that only the one chosen below is visible, even when
        // setupContent runs again after the position changed.
        tooltipView.findViewById<View>(R.id.tooltip_arrow_bottom)!!
            .visibility = View.GONE
        tooltipView.findViewById<View>(R.id.tooltip_arrow_right)!!
            .visibility = View.GONE
        tooltipView.findViewById<View>(R.id.tooltip_arrow_left)!!
            .visibility = View.GONE
        tooltipView.findViewById<View>(R.id.tooltip_arrow_top)!!
            .visibility = View.GONE

        val shadowVisibility = if (bundle.showShadow)
            View.VISIBLE else View.GONE
        tooltipView.findViewById<View>(R.id.shadow_bottom)!!
            .visibility = shadowVisibility
        tooltipView.findViewById<View>(R.id.shadow_right)!!
            .visibility = shadowVisibility
        tooltipView.findViewById<View>(R.id.shadow_top)!!
            .visibility = shadowVisibility
        tooltipView.findViewById<View>(R.id.shadow_left)!!
            .visibility = shadowVisibility


        // Without an indicator, including the customView case, all four arrows stay hidden.
        if (bundle.showIndicator) {
            when (bundle.position) {
                TooltipPosition.END -> {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_right)!!
                        .visibility = View.VISIBLE
                    // Drawables are wrapped with DrawableCompat so setTint also works on older API
                    // levels; a missing drawable makes the !! throw.
                    bundle.tintColor?.let { tintColor ->
                        val arrowDrawable: Drawable? =
                            ContextCompat.getDrawable(context, R.drawable.icon_tooltip_arrow_left)
                        val wrappedDrawable =
                            DrawableCompat.wrap(arrowDrawable!!)
                        DrawableCompat.setTint(wrappedDrawable, tintColor)
                        tooltipView.findViewById<ImageView>(R.id.tooltip_left_arrow)!!
                            .setImageDrawable(wrappedDrawable)
                    }
                }
                TooltipPosition.START -> {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_left)!!
                        .visibility = View.VISIBLE
                    bundle.tintColor?.let { tintColor ->
                        val arrowDrawable: Drawable? =
                            ContextCompat.getDrawable(context, R.drawable.icon_tooltip_arrow_left)
                        val wrappedDrawable =
                            DrawableCompat.wrap(arrowDrawable!!)
                        DrawableCompat.setTint(wrappedDrawable, tintColor)
                        tooltipView.findViewById<ImageView>(R.id.tooltip_right_arrow)!!
                            .setImageDrawable(wrappedDrawable)
                    }
                }
                TooltipPosition.BOTTOM -> {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_bottom)!!
                        .visibility = View.VISIBLE
                    bundle.tintColor?.let { tintColor ->
                        val arrowDrawable: Drawable? =
                            ContextCompat.getDrawable(context, R.drawable.icon_tooltip_arrow_down)
                        val wrappedDrawable = DrawableCompat.wrap(arrowDrawable!!)
                        DrawableCompat.setTint(wrappedDrawable, tintColor)
                        tooltipView.findViewById<ImageView>(R.id.tooltip_top_arrow)!!
                            .setImageDrawable(wrappedDrawable)
                    }
                }
                // Only the TOP arrow honours iconResId, iconWidth and iconHeight; an iconResId
                // above 0 swaps the drawable.
                TooltipPosition.TOP -> {
                    tooltipView.findViewById<View>(R.id.tooltip_arrow_top)!!
                        .visibility = View.VISIBLE
                    bundle.tintColor?.let { tintColor ->
                        val arrowDrawable: Drawable? =
                            ContextCompat.getDrawable(
                                context,
                                if (bundle.iconResId > 0) bundle.iconResId else R.drawable.icon_tooltip_arrow_down
                            )
                        val wrappedDrawable = DrawableCompat.wrap(arrowDrawable!!)
                        DrawableCompat.setTint(wrappedDrawable, tintColor)
                        val arrow =
                            tooltipView.findViewById<ImageView>(R.id.tooltip_bottom_arrow)!!
                        // The arrow is resized only when both sizes are positive, while the spacer
                        // below follows iconHeight alone.
                        if (bundle.iconWidth > 0 && bundle.iconHeight > 0) {
                            val layoutParams = arrow.layoutParams
                            layoutParams.width = bundle.iconWidth
                            layoutParams.height = bundle.iconHeight
                            arrow.layoutParams = layoutParams
                        }

                        val spacer =
                            tooltipView.findViewById<View>(R.id.tooltip_bottom_arrow_spacer)!!
                        if (bundle.iconHeight > 0) {
                            val layoutParams = spacer.layoutParams
                            layoutParams.height = bundle.iconHeight
                            spacer.layoutParams = layoutParams
                        }

                        arrow.setImageDrawable(wrappedDrawable)
                    }
                }
            }
        }
    }

    /**
     * Measures tooltipView, then places it against anchorView, using its size and window position,
     * or, when anchorView is null, against the point anchorX/anchorY treated as a zero-size
     * anchor. Returns false when the tooltip had to be pushed along the axis facing the anchor to
     * stay on screen.
     */
    fun updateLocation(): Boolean {
        // MeasureSpec.UNSPECIFIED passed alone is a spec with size 0 and no limit, so the view
        // reports its natural size.
        tooltipView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        tooltipWidth = tooltipView.measuredWidth
        tooltipHeight = tooltipView.measuredHeight
        return if (bundle.anchorView != null) {
            val anchorWidth = bundle.anchorView?.width ?: 0
            val anchorHeight = bundle.anchorView?.height ?: 0
            val coord = IntArray(2)
            // Fills coord with the anchor's top-left corner in window coordinates;
            // bundle.anchorX/anchorY are not read in this branch.
            bundle.anchorView?.getLocationInWindow(coord)
            val anchorX = coord[0]
            val anchorY = coord[1]
            computeLocation(
                bundle.position,
                locationData,
                anchorWidth,
                anchorHeight,
                anchorX,
                anchorY
            )
        } else {
            computeLocation(
                bundle.position,
                locationData,
                0,
                0,
                bundle.anchorX,
                bundle.anchorY
            )
        }
    }

    /**
     * For each side: set the body corner from the anchor, clamp along the axis parallel to the
     * anchor edge, set the arrow tip, let positionArrow move the arrow and body, then clamp along
     * the axis facing the anchor and return that result.
     */
    private fun computeLocation(
        position: TooltipPosition,
        locationData: LocationData,
        anchorWidth: Int,
        anchorHeight: Int,
        anchorX: Int,
        anchorY: Int
    ): Boolean {
        return when (position) {
            TooltipPosition.TOP -> {
                // Integer centre of the anchor: anchorX 100 with width 51 gives (200 + 51) / 2 =
                // 125.
                val centerX = (anchorX * 2 + anchorWidth) / 2
                locationData.left = centerX - tooltipWidth / 2 + bundle.offsetY
                // Puts the body's bottom edge arrowOffset above the anchor top, shifted by
                // offsetYBase.
                locationData.top = anchorY - tooltipHeight + bundle.offsetYBase - arrowOffset
                clampLocation(position, locationData, 1)
                locationData.right = centerX + bundle.offsetX
                locationData.bottom = anchorY + bundle.offsetYBase - arrowOffset
                positionArrow(position, locationData)
                clampLocation(position, locationData, 0)
            }

            TooltipPosition.START -> {
                // The body's right edge ends arrowOffset before the anchor's left edge, before
                // offsetY is applied.
                locationData.left = anchorX - tooltipWidth + bundle.offsetY - arrowOffset
                val centerY = (anchorY * 2 + anchorHeight) / 2
                locationData.top = centerY - tooltipHeight / 2 + bundle.offsetYBase
                clampLocation(position, locationData, 0)
                locationData.right = anchorX + bundle.offsetY - arrowOffset
                locationData.bottom = centerY + bundle.offsetX
                positionArrow(position, locationData)
                clampLocation(position, locationData, 1)
            }

            TooltipPosition.END -> {
                // The body starts arrowOffset past the anchor's right edge.
                locationData.left = anchorX + anchorWidth + bundle.offsetY + arrowOffset
                val centerY = (anchorY * 2 + anchorHeight) / 2
                locationData.top = centerY - tooltipHeight / 2 + bundle.offsetYBase
                clampLocation(position, locationData, 0)
                // Like START, the tip is the tooltip edge next to the anchor.
                locationData.right = anchorX + anchorWidth + bundle.offsetY + arrowOffset
                locationData.bottom = centerY + bundle.offsetX
                positionArrow(position, locationData)
                clampLocation(position, locationData, 1)
            }

            TooltipPosition.BOTTOM -> {
                val centerX = (anchorX * 2 + anchorWidth) / 2
                locationData.left = centerX - tooltipWidth / 2 + bundle.offsetY
                // The body top sits arrowOffset below the anchor's bottom edge, shifted by
                // offsetYBase.
                locationData.top = anchorY + anchorHeight + bundle.offsetYBase + arrowOffset
                clampLocation(position, locationData, 1)
                locationData.right = centerX + bundle.offsetX
                locationData.bottom =
                    anchorY + anchorHeight + bundle.offsetYBase + arrowOffset
                positionArrow(position, locationData)
                clampLocation(bundle.position, locationData, 0)
            }
        }
    }

    /**
     * Does nothing when bundle.animated is false. A customAnimator builds the set from the view
     * and direction; otherwise scaleX, scaleY and alpha run together from 0 to 1 when showing and
     * from 1 to 0 when hiding, with the show or hide interpolator.
     */
    fun runAnimation(locationData: LocationData, isIn: Boolean) {
        if (bundle.animated) {
            val animator: AnimatorSet
            if (bundle.customAnimator != null) {
                animator = bundle.customAnimator?.invoke(tooltipView, isIn)!!
            } else {
                val variants: FloatArray = if (isIn) {
                    floatArrayOf(0.0f, 1.0f)
                } else {
                    floatArrayOf(1.0f, 0.0f)
                }
                val scaleX = ObjectAnimator.ofFloat(
                    tooltipView,
                    "scaleX",
                    variants[0],
                    variants[1]
                )
                val scaleY = ObjectAnimator.ofFloat(
                    tooltipView,
                    "scaleY",
                    variants[0],
                    variants[1]
                )
                val alpha = ObjectAnimator.ofFloat(
                    tooltipView,
                    "alpha",
                    variants[0],
                    variants[1]
                )
                animator = AnimatorSet()
                animator.play(scaleX).with(scaleY).with(alpha)
                if (isIn) {
                    animator.interpolator = bundle.showInterpolator
                } else {
                    animator.interpolator = bundle.hideInterpolator
                }
            }
            // Overrides any duration a custom animator set.
            animator.duration = bundle.animationDuration
            // The pivot is the arrow tip relative to the body's top-left, so the tooltip grows out
            // of and shrinks into its arrow: left 100 and right 160 give pivotX 60.
            tooltipView.pivotX = (locationData.right - locationData.left).toFloat()
            tooltipView.pivotY = (locationData.bottom - locationData.top).toFloat()
            // The animator runs asynchronously; this call returns at once.
            animator.start()
        }
    }

    private val resources: Resources
        get() = context.resources

    companion object {
        /**
         * Background and arrow colour used when the theme supplies none.
         */
        private val defaultColor: Int =
            Color.parseColor("#FF00C6E9")
    }
}
