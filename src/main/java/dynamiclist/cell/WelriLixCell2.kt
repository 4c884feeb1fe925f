/*
 * Binds a list row to a WelriLixCellVO: an optional icon, a title, subtitle, top text, right text,
 * red dot and arrow. The layout is inflated once in init into a binding, and setData updates that
 * binding on every bind. Each branch sets both the shown and the hidden state, so a view reused
 * from another row keeps nothing stale. Clicks are debounced, reported as a button event and
 * routed to the cell's action. Track parameters for the root view are built from the cached seller
 * id and the cell's own keys, and the impression id is the cell key.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import tasks.AsyncTaskRunner
import app.cell.WelriLixCellVO
import dimension.DimensionUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import app.enums.FontWeight
import app.font.toFontWeightValue
import impression.ImpressionAware
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.registry.ServiceRegistry
import view.preload.PerformanceTracker
import resources.ColorResources
import resources.LayoutIdRes
import app.section.DataHost
import app.section.DynamicListWrapper
import app.track.bindTrackParams
import analytics.events.onButtonClickEvent

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.router.SmartRouter
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.dynamic_list.impl.databinding.HomeCellItemWelriLixBinding
import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import com.selralin.seller.business.user.service.IUserService

class WelriLixCell2(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), DataHost<WelriLixCellVO> , ImpressionAware {

    /**
     * Set once in init by whichever inflate path runs; setData only reads it.
     */
    private val binding: HomeCellItemWelriLixBinding

    /**
     * Falls back to an empty string when no cell is bound or its key is null.
     */
    override fun getImpressionId(): String = getAppCell()?.key ?: ""

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.gravity = Gravity.CENTER_VERTICAL

        // The tracked inflater is used only when both settings are on and the context's runtime
        // class has the simple name MainActivity; a subclass or a wrapping context takes the plain
        // path.
        binding = if ((UltimateInflaterABSettings.isEnabled() and HomeTabInflateOptimizeSettings.isEnabled())
            && context::class.java.simpleName == "MainActivity") {
            // 仅 MainActivity 启动时使用新的 Inflate View 的类，其他情况仍旧使用原来的Inflate View
            val newInflateView = PerformanceTracker.inflate(
                context,
                LayoutIdRes.homeCellItemWelriLix,
                this
            )

            HomeCellItemWelriLixBinding.bind(newInflateView)
        } else {
            // Inflating with this as root attaches the layout's views to this LinearLayout, and
            // bind then reads them from there.
            HomeCellItemWelriLixBinding.bind(LayoutInflater.from(context).inflate(LayoutIdRes.homeCellItemWelriLix, this))
        }
    }

    override fun getDynamicListControl(): DynamicListWrapper = DataHost.DataHostUtil.getWrapper(this)
    override fun getAppCell(): WelriLixCellVO? = DataHost.DataHostUtil.getBoundData(this)

    /**
     * A null cell is accepted: the icon, subtitle, top text, right text and arrow are hidden, the
     * default margins apply and clicks do nothing.
     */
    override fun setData(cell: WelriLixCellVO?) {
        // An empty url is treated like a missing one, so the icon is GONE rather than a blank
        // slot.
        if (cell?.iconUrl?.isNotEmpty() == true) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.loadWithOptions(ImageOptions.build {
                urls = cell?.iconUrl
            })
        } else {
            binding.icon.visibility = View.GONE
        }

        // A null title clears the text, so a reused view shows no earlier title.
        binding.title.text = cell?.title
        // 设置标题的字重
        binding.title.setMuxFont(51)

        // 设置 cell 的边距
        cell?.data?.paddings
            ?.takeIf { it.size == 4 }
            ?.let {
                // Values are read as top, end, bottom, start in dp, e.g. [8, 16, 4, 16] gives 8dp
                // top, 16dp end, 4dp bottom and 16dp start. A null list or a list of any other
                // size falls to the default below. These set margins on this view, not padding.
                applyMargins(
                    top = DimensionUtils.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it[0].toFloat(),
                        Resources.getSystem().displayMetrics
                    )),
                    end = DimensionUtils.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it[1].toFloat(),
                        Resources.getSystem().displayMetrics
                    )),
                    bottom = DimensionUtils.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it[2].toFloat(),
                        Resources.getSystem().displayMetrics
                    )),
                    start = DimensionUtils.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it[3].toFloat(),
                        Resources.getSystem().displayMetrics
                    ))
                )
            } ?: run {
            // 默认 12 16 12 16
            applyMargins(
                top = DimensionUtils.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )),
                end = DimensionUtils.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                )),
                bottom = DimensionUtils.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                )),
                start = DimensionUtils.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                )),
            )
        }

        // 设置标题的字重
        when (cell?.data?.titleFontWeight) {
            // Null leaves the weight 51 that was set just after the title.
            null -> {}
            FontWeight.REGULAR -> binding.title.setMuxFont(51)
            FontWeight.SEMIBOLD -> binding.title.setMuxFont(52)
            FontWeight.BOLD -> binding.title.setMuxFont(53)
            else -> {
                // 保持原有默认值
                binding.title.setMuxFont(51)
            }
        }

        // A config that resolves to a weight overrides titleFontWeight because it is applied
        // later. It also sets the title height to WRAP_CONTENT, and the cast requires the title's
        // params to be LinearLayout params.
        cell?.data?.titleFontConfig?.let {
            it.toFontWeightValue()?.toInt()?.let { font ->
                val layoutParams = binding.title.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.title.layoutParams = layoutParams
                binding.title.setMuxFont(font)
            }
        }

        // 红点
        AsyncTaskRunner.load(cell?.data?.redDot) { data ->
            if (data.show == true) {
                binding.redDot.show()
                // The counted variant 1 needs both count and maxCount; if either is missing, the
                // dot uses variant 0.
                if (data.count != null && data.maxCount != null) {
                    binding.redDot.maxCount = data.maxCount
                    binding.redDot.count = data.count
                    binding.redDot.variant = 1
                } else {
                    binding.redDot.variant = 0
                }
            } else {
                binding.redDot.hide()
            }
        }.orElse {
            // The orElse branch also hides the dot.
            binding.redDot.hide()
        }

        // The arrow image is cleared first and loaded only when rightIcon is present, so a
        // recycled view does not keep the previous image.
        binding.arrow.controller = null
        AsyncTaskRunner.then(cell?.data?.rightIcon) { rightIcon ->
            binding.arrow.loadWithOptions(ImageOptions.build {
                urls = listOf(rightIcon)
            })
        }

        // The arrow tint defaults to the icon colour, or to black when that resource resolves to
        // null; SRC_IN recolours every opaque pixel of the image.
        val iconColorFilter = PorterDuffColorFilter(
        MuxResourceUtils.resolveColor(context, ColorResources.iconColor) ?: Color.BLACK, PorterDuff.Mode.SRC_IN
        )
        val iconHierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).setActualImageColorFilter(iconColorFilter).build()
        binding.arrow.hierarchy = iconHierarchy

        if (cell?.data?.rightText.isNullOrEmpty()) {
            binding.rightText.visibility = View.GONE
        } else {
            binding.rightText.visibility = View.VISIBLE
            binding.rightText.text = cell?.data?.rightText
            binding.rightText.setTextColorRes(ColorResources.titleColor)
            // With right text shown, the hierarchy set above is replaced by one tinted with the
            // title colour, giving the arrow and the text the same colour.
            val iconColorFilter = PorterDuffColorFilter(
                MuxResourceUtils.resolveColor(context, ColorResources.titleColor) ?: Color.BLACK, PorterDuff.Mode.SRC_IN
            )
            val iconHierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).setActualImageColorFilter(iconColorFilter).build()
            binding.arrow.hierarchy = iconHierarchy
        }

        // An empty subtitle and a null subtitle both hide the view; otherwise the text and colour
        // are set on each bind.
        if (cell?.subTitle.isNullOrEmpty()) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = cell?.subTitle
            binding.subtitle.setTextColorRes(ColorResources.subtitleColor)
        }

        if (cell?.data?.topText.isNullOrEmpty()) {
            binding.value.visibility = View.GONE

            // Without top text the tag row's top margin is 0dp; with top text it is 7dp, e.g. 21px
            // at density 3 before rounding.
            val params = binding.tagLayout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = DimensionUtils.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ))
        } else {
            binding.value.visibility = View.VISIBLE
            binding.value.text = cell?.data?.topText
            binding.value.setTextColorRes(ColorResources.subtitleColor)

            val params = binding.tagLayout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = DimensionUtils.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7f,
                Resources.getSystem().displayMetrics
            ))
        }

        // A new listener replaces the old one on each bind and captures this cell, so a click acts
        // on the data bound last; 300 is passed as the debounce interval.
        binding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                // With no action there is no click event and no navigation.
                if (view == null || cell?.action.isNullOrEmpty()) {
                    return
                }

                // The event is reported before routing and is keyed by the cell key, or by an
                // empty string.
                onButtonClickEvent(this@WelriLixCell2, cell?.key ?: "") {
                    put("target_route", cell?.action)
                }
                // The target page receives the cell key as assistant_page_id inside an
                // extra_spark_params bundle.
                SmartRouter.buildRoute(context, cell?.action).withParam("extra_spark_params", Bundle().apply {
                    putString("assistant_page_id", cell?.key ?: "")
                }).open()
            }
        })
        // The arrow shows only when there is an action to open, which matches the click guard
        // above.
        binding.arrow.visibility = if (cell?.action.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.root.bindTrackParams {
            fun fillTrackParams(track: TrackParams) {
                // The seller id comes from cached user data requested with false; it is null when
                // there is no cached data or no seller.
                track.put("ec_account_id", ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService").getCachedCommonData(false)?.seller?.sellerId)
                track.put("module_name", cell?.key ?: "")
                track.put("role_type", "seller")
                // The cell's own track params are put after the fixed keys, so on a shared key
                // they are written last.
                cell?.trackParams?.forEach {
                    track.put(it.key, it.value)
                }
            }
            fillTrackParams(this)
        }
    }

}
