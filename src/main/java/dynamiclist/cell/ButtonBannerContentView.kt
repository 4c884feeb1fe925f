/*
 * A vertical LinearLayout that stacks an icon image, a centered title and a centered subtitle.
 * bindCellItem fills these from an InfoCellItem and hides any part whose data is missing. The
 * image box is sized from the icon's view sizes, from the icon's pixel size after layout, or from
 * the 56dp default. Because a view may be bound again for another item, each branch sets
 * visibility, font and image size explicitly rather than relying on an earlier state.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.cell.InfoCellItem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins as applyBounds
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import dimension.roundToPx
import app.font.encodeFontSizeAlt
import app.image3.ImageOptions
import app.image3.loadWithOptions
import resources.ColorResources
import com.facebook.drawee.generic.RoundingParams
import tasks.AsyncTaskRunner
import com.facebook.drawee.drawable.ScalingUtils

class ButtonBannerContentView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The title has font 42 by default, and bindCellItem sets it back when no titleFont is given.
     */
    private val titleView: MuxTextView = MuxTextView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The title row stays at least 27dp tall even for a single short line.
        minHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 27f, Resources.getSystem().displayMetrics
        ).roundToPx()
        gravity = Gravity.CENTER
        setMuxFont(42)
    }

    private val subtitleView: MuxTextView = MuxTextView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        setMuxFont(61)
        setTextColorRes(ColorResources.subtitleText)
    }

    /**
     * By default the image is full width and 56dp tall, with an 8dp bottom margin that keeps it
     * apart from the title.
     */
    private val imageView: FrescoImageView = FrescoImageView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics
            ).roundToPx()
        )
        // Centers the children of this layout, not the image itself
        gravity = Gravity.CENTER
        applyBounds(
            bottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).roundToPx(),
            reverseInRTL = false
        )
    }

    /**
     * The weight of 1 only has an effect when the parent is a LinearLayout.
     */
    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
        }
        orientation = VERTICAL

        // The order of these calls fixes the top-to-bottom order: image, title, subtitle.
        addView(imageView)
        addView(titleView)
        addView(subtitleView)
    }

    /**
     * A null cellItem hides the title, subtitle and image, and resets the title font to 42.
     */
    fun bindCellItem(cellItem: InfoCellItem?) {
        titleView.text = cellItem?.title
        AsyncTaskRunner.runNullable(cellItem?.title) {
            titleView.show()
            titleView.text = it
        }.otherRun {
            titleView.hide()
        }
        // When encodeFontSizeAlt returns null, setMuxFont is not called.
        AsyncTaskRunner.runNullable(cellItem?.data?.titleFont) {
            encodeFontSizeAlt(it.fontSize, it.fontWeight?.value)?.let(titleView::setMuxFont)
        }.otherRun {
            titleView.setMuxFont(42)
        }

        AsyncTaskRunner.runNullable(cellItem?.subtitle) {
            subtitleView.show()
            subtitleView.text = it
        }.otherRun {
            subtitleView.hide()
        }

        // The image is shown only when the icon has at least one URL, and it is hidden otherwise.
        if (!cellItem?.icon?.icon?.urlList.isNullOrEmpty()) {
            imageView.show()
            // Corners are rounded by 4dp, and CENTER_CROP fills the whole box, cropping any
            // overflow.
            imageView.loadWithOptions(ImageOptions.build {
                setUrls(cellItem?.icon?.icon?.urlList)
                setRoundParams(
                    RoundingParams().setCornersRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                        )
                    )
                )
                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            })

            val viewHeight = cellItem?.icon?.viewHeight
            val viewWidth = cellItem?.icon?.viewWidth
            // With only a view height given, that height is converted from dp and the width stays
            // full.
            if (viewHeight != null && viewWidth == null) {
                imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
                    this.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, viewHeight.toFloat(), Resources.getSystem().displayMetrics
                    ).roundToPx()
                    this.width = LayoutParams.MATCH_PARENT
                }
            }
            // With both view sizes given, each is converted from dp. For example, 40dp at density
            // 2.0 gives 80f before roundToPx.
            AsyncTaskRunner.runAllNotNull(viewHeight, viewWidth) { height, width ->
                imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
                    this.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), Resources.getSystem().displayMetrics
                    ).roundToPx()
                    this.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), Resources.getSystem().displayMetrics
                    ).roundToPx()
                }
            }
            // With no view sizes, the icon's own size sets the aspect ratio; if that is also
            // missing, the default full width and 56dp height are set again, so a reused view does
            // not keep an earlier item's box.
            if (viewHeight == null && viewWidth == null) {
                // These are the icon's own dimensions, used only to get the aspect ratio.
                val width = cellItem?.icon?.icon?.width
                val height = cellItem?.icon?.icon?.height
                if (width != null && height != null && width != 0) {
                    imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
                        this.width = LayoutParams.MATCH_PARENT
                    }
                    // Keeps the image's aspect ratio once the view has been laid out
                    HandlerHook.viewPost(this) {
                        imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
                            // Integer math on the measured width, e.g. 300px wide with a 200x100
                            // icon gives 300*100/200 = 150px; a zero icon width keeps the default
                            // height.
                            this.height = imageView.width * height / width
                        }
                    }
                } else {
                    imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
                        this.width = LayoutParams.MATCH_PARENT
                        this.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics
                        ).roundToPx()
                    }
                }
            }
        } else {
            // The image is hidden whenever the URL list is null or empty.
            imageView.hide()
        }
    }

    companion object
}
