/*
 * Intercepts router intents for host "im" and path "/chat" and opens a conversation page. An A/B
 * setting chooses the path. One hands the route extras straight to ChatRouteLauncher. The other
 * builds enter params on the main dispatcher, runs a shop-region check that may show a bottom
 * sheet instead, and then starts ConversationDetailActivity on the top activity. When building the
 * params fails, a toast appears after a one-second delay, or for code -100 the app switches to the
 * IM tab. The region check reads the global conversation list and the operator and shop state in
 * OperatorManager.
 */
package com.selralin.seller.business.chatting.conversation_detail

import app.activity.ActivityTracker
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import chatres.R
import chatresult.Result
import app.chatting.recommend.ChatRouteLauncher
import app.chatting.recommend.IMRouteHandler
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.router.RouteIntent
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting
import app.account.country.CountryCode
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.tab.TabSelector
import ui.drawable2.muxIcon
import navaction.IconNavAction
import ui.pulsenav.PulseNavBar
import router.RouteNavigator
import pigeonscope.GlobalPigeonScope
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import scheme.SchemeUriBuilder
import app.registry.ServiceRegistry as ServiceLocator
import app.operator.OperatorManager
import textutil.orDefault
import app.toast.MuxToast
import tracking.AssemTrackingHost

class IMRouteIntercept : RouteInterceptor {
    /**
     * A null route, a null uri or any other host or path gives false, so both host and path must
     * match.
     */
    override fun canHandle(route: RouteIntent?): Boolean = route?.uri?.host == "im" && route.uri?.path == "/chat"

    override fun onInterceptRoute(currentContext: Context?, route: RouteIntent): Boolean {
        // openNewChatPage always returns false, while interceptOld returns true for any non-null
        // route, even before the chat page is known to open.
        return if (EnterChatRoomABSetting.isEnabled()) openNewChatPage(route) else interceptOld(route)
    }

    private fun openNewChatPage(route: RouteIntent): Boolean {
        dismissLoadingSafely()
        ChatRouteLauncher.launch(route.extra)
        return false
    }

    private fun interceptOld(route: RouteIntent?): Boolean {
        route?.let {
            // The work runs in a fresh main-dispatcher scope, so this method returns true right
            // away and the page opens later, once the enter params are resolved.
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                when (val result = IMRouteHandler.createEnterParams(route.extra)) {
                    is Result.Success -> {
                        // When the sheet is shown, the coroutine ends here and no chat page is
                        // started.
                        if (!maybeShowRegionSheet(result)) return@launch // shop region mismatch

                        // A null top activity means nothing is opened.
                        ActivityTracker.topActivity?.let {
                            // openZaltaRex switches tabs as a side effect. When it succeeds, the chat
                            // page gets need_expired_toast, and a fresh Bundle is created if the
                            // route has no extras.
                            val extra = if (openZaltaRex()) {
                                (route.extra.extras ?: Bundle()).apply {
                                    putBoolean("need_expired_toast", true)
                                }
                            } else {
                                route.extra.extras
                            }
                            // The activity is passed as the tracking host only if it implements
                            // AssemTrackingHost; otherwise null is passed.
                            ConversationDetailActivity.start(
                                it,
                                result.data,
                                it as? AssemTrackingHost,
                                extra,
                            )
                        }
                    }
                    is Result.Failure -> {
                        // The delayed toast runs in its own coroutine, so the outer block goes on
                        // to dismiss the loading indicator at once, and the message shows about a
                        // second later.
                        val coroutineScope = CoroutineScope(ExecutorDispatchers.mainDispatcher)
                        coroutineScope.launch {
                            delay(1000L)
                            // For code -100 the IM tab is selected. The denied toast is shown only
                            // when the current activity is not a TabSelector.
                            if (result.code == -100) {
                                if (!openZaltaRex()) {
                                    MuxToast.show(
                                        ServiceLocator.getService(
                                            IAppContextProvider::class.java,
                                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                                        ).context.getString(R.string.chat_open_denied),
                                    )
                                }
                            } else {
                                val defaultMessage = ServiceLocator.getService(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                                ).context.getString(R.string.chat_open_failed)
                                // The failure reason is shown when orDefault keeps it; otherwise
                                // the generic chat_open_failed text is used.
                                MuxToast.show(orDefault(result.reason, defaultMessage))
                            }
                        }
                    }
                }
                // This runs after either branch has finished its synchronous work.
                dismissLoadingSafely()
            }
            return true
        } ?: run {
            // With no route there is nothing to parse, so loading is dismissed, the failure is
            // reported through Ensure and false is returned.
            dismissLoadingSafely()
            Ensure.fail("params wrong, open im page failed")
            return false
        }
    }

    /**
     * Shows a sheet when the conversation's shop differs from the current operator and has a known region.
     * @return canNext true if the chat page can be opened, false if the sheet was shown
     */
    private fun maybeShowRegionSheet(result: Result.Success<ConversationDetailEnterParams>): Boolean {
        val currentActivity = ActivityTracker.currentActivity
        // The sheet needs a FragmentManager. Without a FragmentActivity the check is skipped and
        // the chat may open.
        val fragmentActivity = currentActivity as? FragmentActivity ?: return true
        // Despite its name, conversation holds the display name of the list entry whose id
        // matches. It is null when the id is not in the current list.
        val conversation = requireGlobalComponent(GlobalPigeonScope.container(), OpenListComponentApi::class)
            .currentConversationList().value.find {
                it.conversationId == result.data.conversationId
            }?.name
        val shopRegion =
            OperatorManager.shopInfoListState.value?.find { it.imShopId == conversation }?.shopRegion

        // All four conditions must hold. For example, name "A", operator "B" and region "US" lead
        // to the sheet, while a name equal to the operator name returns true.
        if (!conversation.isNullOrEmpty() &&
            OperatorManager.operatorNameState.value.isNotEmpty() &&
            !shopRegion.isNullOrEmpty() &&
            conversation != OperatorManager.operatorNameState.value
        ) {
            // A region code with no CountryCode entry skips the sheet and lets the chat open.
            val countryCode = CountryCode.all().find { it.countryCode2 == shopRegion } ?: return true

            // Declared before it is built, so the close icon and button lambdas created below can
            // read the finished sheet at click time.
            var shopRegionSheet: PulseSheet? = null

            val navActions = PulseNavBar.NavActions()
                .addStartActions(
                    IconNavAction()
                        .icon(
                            muxIcon {
                                iconRes = R.drawable.ic_nav_close
                                // 21 dp is converted with the system display metrics and rounded.
                                // At density 2.0 this gives 42 px.
                                val size = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    21f,
                                    Resources.getSystem().displayMetrics,
                                ).roundToInt()
                                width = size
                                height = size
                            },
                        )
                        .onClick {
                            shopRegionSheet?.dismissAllowingStateLoss()
                        },
                )
            val contentView = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_shop_region_sheet, null, false)
            shopRegionSheet = PulseSheet.PulseSheetBuilder()
                .setContent(contentView)
                .setVariant(1)
                .setCompactLayout(true)
                .setHideable(true)
                .setNavActions(
                    navActions,
                )
                .build()

            contentView.findViewById<MuxTextView>(R.id.shop_region_tip).text =
                fragmentActivity.getString(
                    R.string.shop_region_mismatch_tip,
                    fragmentActivity.getString(countryCode.nameRes),
                )

            contentView.findViewById<View>(R.id.shop_region_button)
                .setOnClickListener(ShopRegionClickListener(300) {
                    shopRegionSheet
                })

            // The sheet is added with an empty fragment tag.
            shopRegionSheet?.show(fragmentActivity.supportFragmentManager, "")
            return false
        }
        return true
    }

    private class ShopRegionClickListener(
        delayInterval: Long,
        private val sheetProvider: () -> PulseSheet?,
    ) :
        DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(view: View?) {
            // A null view is ignored. Otherwise the sheet is dismissed before the shop region
            // panel route opens.
            view?.let {
                sheetProvider()?.dismiss()
                val url = SchemeUriBuilder.buildTtsellerUri("//shop_region/pannel")
                RouteNavigator.open(url)
            }
        }
    }

    /**
     * 跳转到IM Tab
     * @return im Tab 是否可以被打开
     */
    private fun openZaltaRex(): Boolean {
        val currentActivity = ActivityTracker.currentActivity
        // The result is true whenever the current activity is a TabSelector, whatever selectTab
        // does with "im".
        return if (currentActivity is TabSelector) {
            currentActivity.selectTab("im")
            true
        } else {
            false
        }
    }
}
