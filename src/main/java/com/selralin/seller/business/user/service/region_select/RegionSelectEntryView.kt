/*
 * Shows the current shop region's name and flag in a horizontal row and opens the region panel
 * route when tapped. While the view is attached, a coroutine on the main dispatcher collects the
 * user service's current region and passes each non-null value to setRegion. A tap either routes
 * straight to the panel with the page name, or, once setRegionElementsProvider has been called,
 * loads the country elements, caches them and sends them as JSON in the route query. The page name
 * and provider are read when the tap happens, so callers should set them before the user can tap.
 */
package com.selralin.seller.business.user.service.region_select

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import dimension.roundToPx
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import app.image3.loadIntoView
import json.GsonProvider
import app.registry.ServiceRegistry
import app.region2.CountryList
import router.RouteNavigator
import ui.drawable2.MuxShapeScope
import ui.drawable2.muxShape
import com.selralin.seller.business.user.service.IUserService
import app.user.R

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import scheme.SchemeUriBuilder

import seller.data.CountryElement

/**
 * 区域程序入口
 *
 * 展示投放站点
 *
 * 展示站点对应国旗
 *
 * 点击进入区域切换页面
 */
class RegionSelectEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: FrescoImageView
    private val textView: MuxTextView

    /**
     * Holds the region collection started in onAttachedToWindow, so onDetachedFromWindow can
     * cancel it and the next attach can start a new one; the scope runs on the main dispatcher, so
     * view updates happen on the main thread.
     */
    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    // 页面名
    private var pageName = ""

    // 区域元素提供者
    private var regionElementsProvider: (suspend () -> List<CountryElement>)? = null
    /**
     * Cache filled only after the provider returns a non-empty list, so an empty or failed fetch
     * leaves it null and the next tap calls the provider again.
     */
    private var countryElements: List<CountryElement>? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.view_region_select_entry, this, true)

        iconView = findViewById<FrescoImageView>(R.id.region_icon)!!
        textView = findViewById<MuxTextView>(R.id.region_text)!!

        // Taps within 300 ms of the previous one are dropped, which keeps quick repeated taps from
        // opening the panel or starting fetches more than once.
        setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                if (regionElementsProvider == null) {
                    RouteNavigator.open(
                        SchemeUriBuilder.buildTtsellerUri("//shop_region/pannel")
                            + "?previousPage=" + pageName
                    )
                } else {
                    regionElementsProvider?.let { provider ->
                        scope.launch {
                            // The cached list is reused when present, so the provider runs at most
                            // until one non-empty result has been stored.
                            var elements = countryElements
                            if (elements == null) {
                                elements = provider.invoke()
                            }

                            // An empty result shows a short toast and returns without navigating
                            // or changing the cache.
                            if (elements.isNullOrEmpty()) {
                                Toast.makeText(
                                    context, context.getString(R.string.no_region_data),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@launch
                            }

                            countryElements = elements
                            // The elements are serialized with Gson and appended to the query as
                            // they are, followed by previousPage.
                            RouteNavigator.open(
                                SchemeUriBuilder.buildTtsellerUri("//shop_region/pannel")
                                    + "?countryElements=" + GsonProvider.gson().toJson(elements)
                                    + "&previousPage=" + pageName
                            )
                        }
                    }
                }
            }
        })

        val background = muxShape {
            applyBackgroundShape(context, this)
        }.createDrawable(context)

        iconView.background = background
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Looks up the registered IUserService and updates the text and flag on every non-null
        // region it emits, for as long as the view stays attached.
        job = scope.launch {
            ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).currentShopRegion.filterNotNull().collect {
                setRegion(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setRegion(region: String) {
        val country = CountryList.countries.firstOrNull { it.region == region }
        if (country != null) {
            textView.text = country.region
            iconView.loadIntoView(
                uri = Uri.parse("res:///${country.flagIconRes}"),
                hierarchyConfig = {
                    applyIconStyle(this)
                },
            )
        }
    }

    fun setRegionElementsProvider(provider: suspend () -> List<CountryElement>) {
        regionElementsProvider = provider
    }

    /**
     * Sizes are converted from dp using the system display metrics: a 2 dp corner radius and a 0.5
     * dp stroke rounded to whole pixels, with the stroke color read from resources.
     */
    private fun applyBackgroundShape(context: Context, shapeScope: MuxShapeScope) {
        shapeScope.setCornerRadius(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
        ))

        shapeScope.setStrokeWidth(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics
        )
            .roundToPx())

        shapeScope.setStrokeColor(MuxResourceUtils.getColor(context, R.color.region_select_stroke))

    }

    /**
     * Rounds the flag image's corners by 2 dp so they line up with the 2 dp corners of the
     * background drawn behind it.
     */
    private fun applyIconStyle(loadImage: GenericDraweeHierarchy) {
        loadImage.roundingParams = RoundingParams.fromCornersRadius(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
        )

    }
}
