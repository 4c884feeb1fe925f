/*
 * A conversation-list avatar with an inherited badge. A circular customer image fills a 44dp
 * square, and the badge shows either an unread count or a plain dot. setDotStatus picks the badge
 * style, and setUnreadCount and setDotShow show or hide the badge. setOverdueIndicator toggles a
 * ring that the inner RingImageView draws around the image. The ring flag lives in this outer view
 * and is read by the inner class at draw time, so a change needs only an invalidate of the image.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import dimension.DimensionUtils
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2

class CustomerAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxAlertBadgeLayout(context, attrs, defStyleAttr) {
    /**
     * Read by RingImageView.onDraw. Write it only through setOverdueIndicator so the image is
     * redrawn.
     */
    private var overdueIndicator: Boolean = false
    private val avatarImage: RingImageView

    init {
        // These badge values match setDotStatus(true), so a new view starts in numbered style.
        variant = 1
        // Converted with the system density: at density 3.0, 14dp becomes 42px.
        dotSize = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics))
        borderWidth = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics))
        borderColor = MuxResourceUtils.getColor(context, ColorRes2.avatarBorder)
        // A square of 44dp, which is 132px at density 3.0.
        val size = 44f
        setLayoutParams(
            FrameLayout.LayoutParams(
                DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)),
                DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
            )
        )
        // These are the same offsets that setDotStatus(true) restores.
        offsetY = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, Resources.getSystem().displayMetrics))
        offsetX = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9f, Resources.getSystem().displayMetrics))
        // Passed to the badge layout as its count limit.
        maxCount = 99
        // Must be created here because the val is assigned only once. It must be an inner class so
        // it can read overdueIndicator.
        avatarImage = RingImageView(context)
        // The image and its ring fill the 44dp box.
        avatarImage.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(avatarImage)
    }

    /**
     * Loads one URL, cropped to a circle, with the customer placeholder shown until the image
     * arrives.
     */
    fun setAvatarUrl(imageUrl: String) {
        val builder = ImageOptions.Builder()
        builder.setPlaceholder(ChatResources.customerAvatarPlaceholder)
        builder.setRoundParams(RoundingParams.asCircle())
        builder.setUrls(listOf(imageUrl))
        avatarImage.loadWithOptions(builder.build())
    }

    /**
     * Changes visibility only; the count and style stay as they were.
     */
    fun setDotShow(show: Boolean) {
        if (show) {
            showBadge()
        } else {
            hideBadge()
        }
    }

    /**
     * true gives variant 1 with a 14dp dot and offsets of 9dp and -9dp. false gives variant 0 with
     * an 8dp dot and offsets of 6dp and -6dp. At density 3.0 the dot is 42px or 24px.
     */
    fun setDotStatus(isNum: Boolean) {
        if (isNum) {
            variant = 1
            dotSize = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics))
            offsetY = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, Resources.getSystem().displayMetrics))
            offsetX = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9f, Resources.getSystem().displayMetrics))
        } else {
            variant = 0
            dotSize = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            offsetY = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics))
            offsetX = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -6f, Resources.getSystem().displayMetrics))
        }
    }

    fun setOverdueIndicator(show: Boolean) {
        // Skips the redraw when the value is unchanged.
        if (overdueIndicator != show) {
            overdueIndicator = show
            // Only the image needs redrawing, because it draws the ring itself.
            avatarImage.invalidate()
        }
    }

    fun setUnreadCount(unreadCount: Int) {
        // Only exactly zero hides the badge; any other value, including a negative one, becomes
        // the count and is shown. The count is set before showBadge so the badge never appears
        // with a stale number.
        if (unreadCount == 0) {
            hideBadge()
        } else {
            count = unreadCount
            showBadge()
        }
    }

    companion object

    // Avatar image that draws a ring around itself while the overdue indicator is on.
    private inner class RingImageView(context: Context) : FrescoImageView(context) {
        /**
         * Built on the first draw that needs the ring. It uses a 1dp stroke that is antialiased
         * and not filled.
         */
        private val strokePaint: Paint by lazy {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = DimensionUtils.roundToPx(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
            ).toFloat()
            val color: Int? = MuxResourceUtils.getColor(context, ColorRes2.overdueRing)
            // If getColor returns null, a fixed ARGB constant is used instead.
            paint.color = color ?: -900799
            paint
        }

        init {
            // Clears the will-not-draw flag so onDraw runs and can paint the ring.
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The radius is pulled in by half the stroke so the whole ring stays inside the view.
            // For example, at a width of 132px with a 3px stroke, the radius is 66 − 1.5 = 64.5.
            // The stroke then spans 63 to 66px from the centre.
            if (overdueIndicator) {
                canvas.drawCircle(
                    width / 2.0f,
                    height / 2.0f,
                    width / 2.0f - strokePaint.strokeWidth / 2.0f,
                    strokePaint
                )
            }
        }
    }
}
