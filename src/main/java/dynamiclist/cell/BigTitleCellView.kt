/*
 * Renders a title cell of a dynamic list in one of two layouts, chosen by whether the cell carries
 * an icon URL, and attaches tracking data to its root view. The constructor inflates the layout
 * into the view and keeps the binding. setData then switches the two title containers, fills text
 * or loads the icon, sets background and margins, and registers the tracking builder. Tracking
 * combines the seller id from the user service, the cell key and the cell's own entries.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import app.cell.BigTitleCellVO
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemBigTitleBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import impression.ImpressionAware
import kotlin.math.roundToInt
import app.registry.ServiceRegistry
import resources.ColorResources
import resources.LayoutIdRes
import app.section.DataHost
import analytics.events.TrackUtils
import com.selralin.seller.business.user.service.IUserService

class BigTitleCellView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), DataHost<BigTitleCellVO>, ImpressionAware {

    /**
     * Bound in init to the views inflated into this layout; setData reaches every child view
     * through it.
     */
    private val binding: DynamicListCellItemBigTitleBinding

    init {
        // Fills the parent's width and wraps its height, with children centered vertically.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        // Inflating with this view as parent attaches the layout to it, and bind then finds the
        // child views inside the returned root.
        binding = DynamicListCellItemBigTitleBinding.bind(
            LayoutInflater.from(context)
                .inflate(LayoutIdRes.DYNAMIC_LIST_CELL_ITEM_BIG_TITLE, this)
        )
    }

    override fun setData(cell: BigTitleCellVO?) {
        // A null cell also counts as having no icon, so it takes this branch with a null title and
        // subtitle.
        if (cell?.iconUrl.isNullOrEmpty()) {
            binding.bigTitleContainer.visibility = View.VISIBLE
            binding.normalTitleContainer.visibility = View.GONE
            binding.normalTitle.text = cell?.title
            binding.subTitle.text = cell?.subTitle
            outlineProvider = ViewOutlineProvider.BACKGROUND
            // Uses the themed cell background, falling back to white if that lookup yields null.
            binding.root.setBackgroundColor(context?.resolveColor(ColorResources.CELL_BACKGROUND) ?: Color.WHITE)
            // Margins use the system display density, not the context's: at density 2.0 the 8dp
            // sides become 16px and the 16dp top becomes 32px.
            binding.root.applyMargins(
                end = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                start = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                bottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                ).roundToInt(),
            )
        } else {
            binding.bigTitleContainer.visibility = View.GONE
            binding.normalTitleContainer.visibility = View.VISIBLE
            // The icon loads from the cell's single URL, which this branch knows is non-empty.
            binding.icon.loadWithOptions(ImageOptions.Builder().apply { urls(cell?.iconUrl) }.build())
            binding.bigTitle.text = cell?.title
            outlineProvider = ViewOutlineProvider.BACKGROUND
            // Unlike the icon-less branch, the background here is always plain white.
            binding.root.setBackgroundColor(Color.WHITE)
            // Wider 16dp sides and a 4dp bottom: at density 3.0 that is 48px on each side and 12px
            // below.
            binding.root.applyMargins(
                end = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                start = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt(),
                bottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt(),
            )
        }
        // The builder lambda captures this call's cell, so tracking reflects the data bound most
        // recently.
        TrackUtils.setTrackParams(binding.root) {
            addTrackParams(cell, it)
        }
    }

    /**
     * Fills the tracking map in a fixed order: seller id, then module name from the cell key
     * (empty when absent), then role, then every entry of the cell's own map, which are put last.
     */
    private fun addTrackParams(cell: BigTitleCellVO?, track: TrackParams) {
        val sellerId = ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCachedCommonData(false)?.seller?.sellerId
        track.put("ec_account_id", sellerId)
        track.put("module_name", cell?.key ?: "")
        track.put("role_type", "seller")
        cell?.trackParams?.forEach {
            track.put(it.key, it.value)
        }
    }

    /**
     * Uses the key of the cell from getAppCell, or an empty string when that cell or its key is
     * null.
     */
    override fun getImpressionId(): String = getAppCell()?.key ?: ""
}
