/*
 * A vertical card that inflates a creator list layout into itself and shows the creators for one
 * industry. The list gets a bottom margin on each item. bindCreators sets the header text and
 * replaces the list items. Each time the card is attached to a window, it reports a page-show
 * event tagged with a fixed module name.
 */
package com.selralin.seller.business.details

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailCreatorListBinding
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.alvabex.lib.track.TrackParams
import analytics.events.TrackUtils
import livestream.detail.CreatorVideoCell
import dimension.DimensionUtils
import seller.data.livestream.CreatorVideo
import app.agreement.AgreementTextProvider

class DetailCreatorListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = VideoCenterHashtagDetailCreatorListBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // This converts 16dp to pixels using the system display metrics, not the context's. For
        // example, a density of 2.0 gives 32px.
        val spacing = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics),
        )

        binding.creatorList.addItemDecoration(MarginItemDecoration(0, 0, 0, spacing))
        binding.creatorList.register(DetailCreatorListCell::class.java)
    }

    fun bindCreators(industryName: String?, creators: List<CreatorVideo>) {
        // A null industryName shows as "# null", because the string template does that.
        binding.emptyText.setText(AgreementTextProvider.formatText(text = "# $industryName"))
        // The whole item list is replaced, with each CreatorVideo wrapped in a CreatorVideoCell.
        binding.creatorList.state.setItems(creators.map { CreatorVideoCell(it) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This fires on every attach, so detaching and reattaching logs the show again.
        TrackUtils.trackPageShow(binding.root, "module") {
            putModuleName()
        }
    }

    private fun TrackParams.putModuleName() {
        put("module_name", "svc_hashtags_inspiration_list_hashtags_detail_related_creator")
    }
}
