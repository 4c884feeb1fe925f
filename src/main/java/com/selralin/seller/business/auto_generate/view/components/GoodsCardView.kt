package com.selralin.seller.business.auto_generate.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateGoodsCardViewBinding

/**
 * A card view that inflates the goods card layout into itself.
 */
class GoodsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views go directly into the card.
     */
    val binding = AutoGenerateGoodsCardViewBinding.inflateInto(
        LayoutInflater.from(context),
        this
    )

    /** Shows the picked product: its image, name, stock and price (the id names it to the caller only). */
    fun bind(imageUrl: String?, productName: String?, productId: String?, price: String?, stock: String?) {
        binding.image.setImageURI(imageUrl)
        binding.title.text = productName
        binding.subtitle.text = stock
        binding.price.text = price
    }
}
