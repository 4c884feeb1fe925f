/*
 * Shows tips in a horizontal list inside a card and reports tracking for them. The init block
 * wires a RecyclerView to an adapter that shares the tips list. setData refills that list in place
 * and rebuilds the card's track params. reportImpression sends one show event per tip taken from
 * appCell. Both tracking paths put fixed keys first, so a cell's or tip's own trackParams can
 * override them.
 */
package growth.cell

import analytics.events.TrackUtils
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.registry.ServiceRegistry
import app.section.DataHost
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelTipsItemBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.ordertask.cellitem.ItemSpacingDecoration
import com.selralin.seller.business.ordertask.cellitem.TipsAdapter
import dimension.roundToPx
import impression.ImpressionAware
import tracking.ViewTrackUtils

class TipsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), DataHost<TipsCellVO>, ImpressionAware {
    private val tips: MutableList<TipsItemInfo> = mutableListOf()
    private val binding = MelviRelTipsItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The view sets its own layout params, with a 16dp bottom margin from system display
        // metrics; at a density of 2.0 that is 32px.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply{ bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToPx() }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // Adds 12dp of spacing between the horizontal items.
            addItemDecoration(ItemSpacingDecoration(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToPx()))
            // The adapter gets the tips field itself, which works because property initializers
            // and init blocks run in declaration order, so tips already exists here.
            adapter = TipsAdapter(context, tips)
        }
    }

    override val impressionId: String
        get() = appCell?.key ?: ""

    /**
     * One show event is sent per tip, each with module_name "tips_card" plus that tip's params.
     */
    override fun reportImpression() {
        appCell?.tipsList?.forEach {
            // Every tip's event is attached to this same view, so the events differ only in the
            // params filled from each tip.
            TrackUtils.trackPageShow(this, "module") {
                fillItemTrackParams(it, this)
            }
        }
    }

    override fun setData(data: TipsCellVO?) {
        // 给成员变量tips赋值
        data?.tipsList?.let {
            // When data or its tipsList is null, the old tips stay on screen; an empty list clears
            // them.
            tips.clear()
            tips.addAll(it)
            // The adapter holds this same list instance, so it must be changed in place and then
            // notified.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        ViewTrackUtils.track(binding.root) {
            fillTrackParams(data, this)
        }
    }
}

private fun fillTrackParams(cell: TipsCellVO?, track: TrackParams) {
    val commonData = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        .`getCachedCommonData`(false)
    track.put("ec_account_id", commonData?.`seller`?.`sellerId`)
    // The module name falls back to an empty string when the cell or its key is null, and the
    // cell's trackParams can override it.
    track.put("module_name", cell?.key ?: "")
    track.put("role_type", "seller")
    cell?.trackParams?.forEach {
        track.put(it.key, it.value)
    }
}

/**
 * Unlike fillTrackParams, per-tip params carry no ec_account_id or role_type keys.
 */
private fun fillItemTrackParams(item: TipsItemInfo, track: TrackParams) {
    track.put("module_name", "tips_card")
    item.trackParams?.forEach {
        track.put(it.key, it.value)
    }
}
