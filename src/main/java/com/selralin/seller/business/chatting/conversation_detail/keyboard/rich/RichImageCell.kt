/*
 * Shows one attached rich image as a rounded, center-cropped thumbnail in a list cell, with a tap
 * to preview it and a close button to remove it. onCreateItemView inflates the binding, and
 * onBindItemView then loads the image and sets both listeners, so creation must come first. Both
 * handlers go through the activity-scoped keyboard view model, name the image by its URL, and log
 * a click event with this cell as the tracking host.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRichImageCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.drawable.ScalingUtils.ScaleType
import com.facebook.drawee.generic.RoundingParams
import dimension.DimensionUtils
import rich.image.RichImageItem
import mt.AssemTrackingHost
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class RichImageCell : PowerCell<RichImageItem>(), AssemTrackingHost {

    /**
     * Assigned in onCreateItemView; as a lateinit property, reading it before then throws.
     */
    lateinit var binding: ChatRichImageCellBinding

    // Resolves the keyboard view model from the scope the cell is attached to: the hosting
    // activity's, so every cell shares the keyboard view model with the page.
    private val viewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onBindItemView(item: RichImageItem) {
        val builder = ImageOptions.Builder()
        // The radius is 2dp converted to pixels with system display metrics; at
        // density 3.0 this gives 6px.
        builder.setRoundParams(RoundingParams.fromCornersRadius(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)).toFloat()))
        // The thumbnail style: the image is cropped to the cell.
        builder.setActualImageScaleType(ScaleType.CENTER_CROP)
        // Only the item's single URL is given to the loader.
        builder.setUrls(listOf(item.item.url))
        val imageOptions = builder.build()
        binding.icon.loadWithOptions(imageOptions)
        // Each bind replaces the earlier listener, so a reused cell acts on its newest item's URL.
        binding.icon.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // When the view is null, the click does nothing: no preview and no tracking event.
                if (view != null) {
                    val model = viewModel
                    val url = item.item.url
                    // Unwrap the context chain until the hosting activity is found.
                    var current: Context? = itemView.context
                    var activity: AppCompatActivity? = null
                    // For a context that wraps the activity, such as a theme wrapper, one step to
                    // baseContext reaches it. A chain that ends in a context that is neither a
                    // wrapper nor an activity leaves activity null.
                    while (current != null) {
                        if (current is AppCompatActivity) {
                            activity = current
                            break
                        }
                        current = if (current is ContextWrapper) current.baseContext else null
                    }
                    // The activity handed over here may be null.
                    model.previewRichImage(url, activity)
                    TrackUtils.trackClick(this@RichImageCell, "faq_answer_image_click")
                }
            }
        })
        binding.closeBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    // Removal is keyed by URL, so images that share a URL cannot be told apart
                    // here.
                    viewModel.removeRichImage(item.item.url)
                    TrackUtils.trackClick(this@RichImageCell, "faq_answer_image_click_delete")
                }
            }
        })
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        // attachToParent is false, so the root is returned unattached for the caller to add.
        binding = ChatRichImageCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root: FrameLayout = binding.root
        return root
    }
}
