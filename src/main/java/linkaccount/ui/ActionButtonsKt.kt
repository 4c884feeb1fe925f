/*
 * Builds pieces for action sheets. Each button is an M4BButton with a debounced click handler, and
 * the buttons are laid out in one row with equal weights and fixed gaps between them. Icons are
 * loaded with rounded corners and a placeholder. All sizes are converted from dp with the system
 * display metrics, not a context's.
 */
package linkaccount.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import app.image3.NoOpImageListener
import app.image3.loadWithOptions
import kotlin.math.roundToInt
import app.resources3.BackgroundTokens
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo

/**
 * A width of 0 with weight 1 makes every button in the row take an equal share of the width. The
 * height is 44 dp, for example 132 px at density 3.0.
 */
fun createWeightedLayoutParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
    0,
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).roundToInt()
).apply {
    weight = 1f
}

fun createActionButton(
    isPrimary: Boolean,
    title: String,
    callback: () -> Boolean,
    context: Context,
    sheet: PulseSheet?
): M4BButton = M4BButton(context).apply {
    // Variant 0 is used for the primary button and 1 for every other button.
    setButtonVariant(if (isPrimary) 0 else 1)
    setButtonSize(0)
    setText(title)
    setGravity(Gravity.CENTER)

    // Taps that arrive within 300 ms of each other are collapsed into one, and the callback runs
    // only when a view is passed in.
    setOnClickListener(object : DebouncedClickListener(300L) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                callback()
            }
        }
    })
}

/**
 * A null list adds nothing to the container.
 */
fun addButtonsWithSpacing(actionContainer: LinearLayout, buttons: List<M4BButton>?) {
    buttons?.forEachIndexed { index, button ->
        val params = createWeightedLayoutParams()
        // Every button except the last gets a 12 dp right margin. For three buttons the margins
        // are 12, 12 and 0 dp.
        params.rightMargin = if (index < buttons.size - 1) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt()
        } else 0

        actionContainer.addView(button, params)
    }
}

fun loadIconImage(iconView: FrescoImageView, url: List<String>) {
    iconView.loadWithOptions(
        ImageOptions.build {
            setUrls(url)
            // The corners are rounded to 8 dp, which is 24 px at density 3.0.
            setRoundParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
                )
            )
            // The same placeholder drawable is shown while the image loads and after a load fails.
            setPlaceholder(BackgroundTokens.imagePlaceholder)
            setFailureImage(BackgroundTokens.imagePlaceholder)
            setImageDisplayListener(object : NoOpImageListener() {
                override fun onFailure(uri: Uri?, throwable: Throwable?) {
                }

                override fun onFinalImageSet(uri: Uri?, imageInfo: ImageInfo?, animatable: Animatable?) {
                }
            })
        }
    )
}
