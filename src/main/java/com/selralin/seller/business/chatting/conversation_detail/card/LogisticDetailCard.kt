/*
 * Shows logistics details in a chat message: a supplier and tracking-number pair, a delivery date,
 * and the latest news text with its time, beside a divider whose height follows the two news
 * lines. setData fills the texts and schedules a one-time divider resize that runs just before the
 * next draw, once the news views have measured heights. showSkeleton toggles between firstLayout
 * and secondLayout, independently of the data.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeLogisticDetailCardBinding
import dimension.DimensionUtils

class LogisticDetailCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var skeletonShown = false

    private var binding: ChatMessageTypeLogisticDetailCardBinding =
        ChatMessageTypeLogisticDetailCardBinding.inflate(LayoutInflater.from(context), this)

    // Sizes the divider to the news content plus time minus 12dp, or 66dp when that is not positive.
    private fun adjustLayoutHeight() {
        // A new listener is registered on each setData call. Each listener removes itself on its
        // first pre-draw, so it runs once per call.
        binding.thirdText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val layoutParams = binding.firstDivider.layoutParams
                // For example, at density 2 with heights of 40px and 30px, subtracting 24px gives
                // 46px. If both heights are 0, the result is -24px, so the divider gets 132px
                // instead.
                val height = binding.thirdText.height + binding.fourthText.height -
                    DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
                layoutParams.height = if (height <= 0) {
                    DimensionUtils.roundPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66f, Resources.getSystem().displayMetrics))
                } else {
                    height
                }
                binding.firstDivider.layoutParams = layoutParams
                binding.thirdText.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning false cancels this draw pass, so the frame is drawn again with the new
                // divider height rather than showing the old height first.
                return false
            }
        })
    }

    fun showSkeleton(skeletonShow: Boolean) {
        // The last requested state is recorded here; true shows firstLayout and false shows
        // secondLayout.
        skeletonShown = skeletonShow
        binding.firstLayout.visibility = if (skeletonShow) View.VISIBLE else View.GONE
        binding.secondLayout.visibility = if (!skeletonShow) View.VISIBLE else View.GONE
    }

    fun setData(data: CardInfo) {
        // The resize is deferred to pre-draw, so it measures heights laid out from the texts set
        // below.
        adjustLayoutHeight()
        // Supplier and tracking number are shown or hidden together. They are hidden only when
        // both are empty, and if just one is present, the other shows "--".
        if (TextUtils.isEmpty(data.supplierName) && TextUtils.isEmpty(data.trackingNo)) {
            binding.fifthText.visibility = View.GONE
            binding.sixthText.visibility = View.GONE
        } else {
            binding.fifthText.visibility = View.VISIBLE
            binding.sixthText.visibility = View.VISIBLE
            binding.fifthText.text = if (!TextUtils.isEmpty(data.supplierName)) data.supplierName else "--"
            binding.sixthText.text = if (!TextUtils.isEmpty(data.trackingNo)) data.trackingNo else "--"
        }
        // TextUtils.isEmpty treats null as empty, so a null deliveryDateContent also shows "--".
        binding.firstText.text = if (!TextUtils.isEmpty(data.deliveryDateContent)) data.deliveryDateContent else "--"
        binding.thirdText.text = if (!TextUtils.isEmpty(data.newsContent)) data.newsContent else "--"
        binding.fourthText.text = if (!TextUtils.isEmpty(data.newsTime)) data.newsTime else "--"
    }

    data class CardInfo(
        val supplierName: String = "",
        val trackingNo: String = "",
        val deliveryDateContent: String? = "",
        val newsContent: String = "",
        val newsTime: String = "",
    )
}
