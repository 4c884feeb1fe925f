/*
 * Renders the home toolbar: a shop title, a rounded avatar and at most three icon badges, all
 * driven by the HomeViewModel's status. Once the container view is bound, subscribeState reacts to
 * every status change. On the first LOADING it may start a dots animator on the title. It then
 * resolves the title through a fallback chain, loads the avatar and calls renderTools with the
 * current data. The binding must be assigned in onContainerViewReady before any subscription
 * callback or animator update touches it, and flushSynchronously cancels the animator so it stops
 * rewriting the title.
 */
package com.selralin.seller.business.home.ui

import android.animation.ValueAnimator
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import torravan.AssemScope2 as AssemScope
import torravan.AssemConfigs
import assem.viewmodel.createAssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as resolveVMOwner
import client.AppHomeData
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import androidx.core.view.updatePadding
import com.bytedance.i18n.android.magellan.mux.tools.expandTouchArea as updateTouchArea
import com.selralin.seller.business.account.service.IAccountService
import com.selralin.seller.business.home.HomeViewModel
import com.selralin.seller.business.home.impl.databinding.HomeToolBarBinding
import com.selralin.seller.business.home.settings.BrineLioConfigSettings
import app.home.icon.IconBadgeView
import res.DrawableIds
import videores.LayoutRes
import app.resource.ids.StringIds
import app.home.HomeState
import app.home.HomeStatus as Status
import app.image3.ImageOptions
import app.image3.loadWithOptions as loadImage
import com.facebook.drawee.generic.RoundingParams
import app.registry.ServiceRegistry
import router.RouteNavigator
import scheme.SchemeUriBuilder
import analytics.events.onShowEvent
import viewext.trackClick as tagClick
import kotlin.math.roundToInt

// dp value converted to pixels with the system display metrics, rounded to the nearest int
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()

class ToolBarAssem: UISlotAssem() {

    // Resolved at fragment scope under a key built from the HomeViewModel class name.
    private val viewModel: HomeViewModel by createAssemVMLazy(
        resolveVMOwner(this, HomeViewModel::class),
        AssemScope.FragmentScope,
        AssemConfigs.shared,
        { "assem_" + HomeViewModel::class.java.name },
        { it },
        null,
        true
    )

    override fun getLayoutId(): Int {
        return LayoutRes.home_tool_bar
    }

    // Keeps the loading animation to at most one start, on the first LOADING status only.
    private var isFirstLoad = true

    companion object

    // Built on first access, so the cancel in flushSynchronously also creates it if it was never
    // started.
    private val dotsAnimator by lazy {
        createDotsAnimator(this)
    }

    override fun flushSynchronously() {
        super.flushSynchronously()
        dotsAnimator.cancel()
    }

    lateinit var binding: HomeToolBarBinding

    override fun onContainerViewReady(view: View) {
        // Assigned before subscribing because the subscription callback and the animator both read
        // binding.
        binding = HomeToolBarBinding.bind(view)
        subscribeState()
    }

    // Reuses existing children of toolsArea by index and creates an IconBadgeView only when there
    // are fewer children than icons. Every child is hidden first, so surplus views stay hidden:
    // with 3 icons before and 2 now, children 0 and 1 are shown again and child 2 stays hidden.
    private fun renderTools(homeData: AppHomeData?) {
        val tools = homeData?.jumpIcons?.let {
            if (it.size > 3) {
                it.subList(0, 3)
            } else {
                it
            }
        }
        binding.toolsArea.children.forEach {
            it.isVisible = false
        }
        if (!tools.isNullOrEmpty()) {
            // Left padding is applied only when icons are present and is reset to 0 otherwise.
            binding.toolsArea.updatePadding(left = 16.dp)
            tools.forEachIndexed { index, icon ->
                val view = binding.toolsArea.getChildAt(index) as? IconBadgeView ?: IconBadgeView(containerView.context).also {
                    // Only newly created icons after the first get 20dp spacing; the first relies
                    // on the area's 16dp padding.
                    if (index != 0) {
                        it.updatePadding(left = 20.dp)
                    }
                    it.updatePadding(top = 10.dp, bottom = 10.dp)
                    binding.toolsArea.addView(it)
                    // 点击区域做个延展
                    HandlerHook.viewPost(binding.root) {
                        it.updateTouchArea(
                            10.dp,
                            10.dp,
                            10.dp,
                            10.dp,
                            binding.root.parent as ViewGroup?
                        )
                    }
                }
                val msgCount = icon.unreadMsgCount
                // A dot shows when the flag is explicitly true or the count is positive; count 0
                // with a null flag gives no dot.
                val hasDot = icon.showRedDot == true || (msgCount != null && msgCount > 0)
                // A missing count becomes 0, and the second argument is true only for the last
                // icon shown.
                view.setState(msgCount?.toInt() ?: 0, index == tools.size - 1, hasDot)
                view.isVisible = true
                view.setIcon(icon)
            }
        } else {
            binding.toolsArea.updatePadding(left = 0)
        }
    }

    private fun subscribeState() {
        viewModel.selectSubscribe(
            HomeState::status
        ) {

            when (it) {
                Status.LOADING -> {
                    if (isFirstLoad) {
                        isFirstLoad = false
                        // The animation starts only when the data has no sections or at most
                        // three; with five sections already present it is skipped.
                        if (viewModel.currentState.dataWrapper.data.sections.isNullOrEmpty() || viewModel.currentState.dataWrapper.data.sections.size <= 3) {
                            dotsAnimator.start()
                        }
                    }
                }
                else -> {
                    // Any status other than LOADING stops the animation, and runCatching swallows
                    // any exception from the check or the cancel.
                    runCatching {
                        if (dotsAnimator.isStarted) {
                            dotsAnimator.cancel()
                        }
                    }
                }
            }

            val data = viewModel.currentState.dataWrapper.data
            val currentSeller = data.seller

            // The title falls back from the shop name to the url of the current account's connect
            // entry for a fixed key, then to the shop code, then to "--".
            var title = currentSeller?.shopName
            if (title.isNullOrEmpty()) {
                title = ServiceRegistry.firstOrNull(
                    IAccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                )?.getCurrentAccount()?.connects?.get(
                    "tiktok"
                )?.url
            }

            if (title.isNullOrEmpty()) {
                title = currentSeller?.shopCode ?: "--"
            }

            binding.title.text = title
            binding.avatar.loadImage(
                ImageOptions.Builder().apply {
                    setUrls(
                        if (!currentSeller?.logo?.urlList.isNullOrEmpty()) {
                            currentSeller?.logo?.urlList
                        } else {
                            listOf(" ")
                        }
                    )
                    // Corners are rounded with a 4dp radius.
                    setRoundParams(RoundingParams.fromCornersRadius(4.dp.toFloat()))
                    setPlaceholder(DrawableIds.avatar_placeholder)
                    setFailureImage(DrawableIds.avatar_placeholder)
                }.build()
            )

            val sellerList = data.sellerMap
            // With several shops the title gets a trailing icon and opens the shop switcher
            if (sellerList.size > 1 && BrineLioConfigSettings.isBrineLioRegion(currentSeller?.shopRegion)) {
                // The 20dp icon size uses the view's own display density, unlike the dp helper,
                // which uses system metrics.
                val imageSize = (20 * binding.root.resources.displayMetrics.density).toInt()
                val drawable = ContextCompat.getDrawable(binding.root.context, DrawableIds.shop_switch_arrow)?.apply {
                    setBounds(0, 0, imageSize, imageSize)
                }
                // Builds the title, a space, then one more character that the ImageSpan replaces
                // with the arrow. For the title "Shop", the span covers index 5 to 6.
                val sb = SpannableStringBuilder()
                sb.append(title)
                sb.append(" ")
                if (drawable != null) {
                    val spanStart = sb.length
                    sb.append(" ")
                    val spanEnd = spanStart + " ".length
                    sb.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.title.text = sb
                // A click opens the multi-shop panel route and records a click; onShowEvent
                // reports the button's exposure.
                binding.title.setOnClickListener {
                    RouteNavigator.open(SchemeUriBuilder.buildTtsellerUri("//multi_shop/pannel"))
                    binding.title.tagClick("shop_switch_button")
                }
                binding.title.onShowEvent("module") {
                    put("module_name", "shop_switch_button")
                }

            } else {
                binding.title.text = title
                // Clears the listener so a switcher click set by an earlier callback does not
                // survive once the condition fails.
                binding.title.setOnClickListener(null)
            }

            // Icons are re-rendered on every status change, not only when the data changes.
            renderTools(data)
        }
    }

    /**
     * Endless animator that cycles the title through a loading text followed by zero to three dots.
     */
    private fun createDotsAnimator(
        assem: ToolBarAssem
    ): ValueAnimator {
        val textResArray = listOf("", ".", "..", "...")
        // ofInt(0, 4) runs over 1 second and can reach 4 at the end, where idx % 4 maps back to 0
        // with no dots. If context is null, the title text is set to null.
        return ValueAnimator.ofInt(0, textResArray.size).setDuration(1000).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val idx = it.animatedValue as Int
                assem.binding.title.text = assem.context?.getString(
                    StringIds.loading_title,
                    textResArray[idx % textResArray.size]
                )
            }
        }

    }
}
