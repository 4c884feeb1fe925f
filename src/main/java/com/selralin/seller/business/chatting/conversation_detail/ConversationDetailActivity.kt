/*
 * Hosts a conversation detail screen. `launch` builds an intent carrying the serialized enter
 * params, the conversation id and optional tracking params. `onCreate` and `onNewIntent` then pass
 * the current intent through `ensureEnterParamsReady` before putting a fresh
 * `ConversationDetailFragment` in the container. An intent without serialized params is first
 * resolved asynchronously by `IMRouteHandler`: on success the intent is rebuilt through `start`,
 * and on failure a toast is shown and the activity finishes. The `job` field holds the pending
 * resolution, and each new call cancels it before starting another. Back presses go to
 * `BackPressHandler` fragments first.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import trackcore.ScopeHolder
import tracking.TrackUtils
import app.registry.ServiceRegistry
import scheme.SchemeUriBuilder
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import res.ColorRes
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.res.StringResources
import logging.logPlain
import app.activity.ActivityTracker
import app.ui.lifecycle.LifecycleBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope as PageConfig
import im.message.Result
import pageconfig.PrimaryConfig as StatusBarConfig
import startup.boost.BoostActivityCallbacks
import app.tracking.copyActivityParamsToFragment
import app.tracking.getDefaultKeyMap
import app.tracking.toTrackParamsJson
import sl.LifecycleTracker
import app.toast.MuxToast
import main.tab.TabSelector
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import pigeon.switchflow.PigeonHolder
import executor.ExecutorDispatchers
import app.chatting.recommend.IMRouteHandler
import app.chatting.recommend.RenderTimeTracker

class ConversationDetailActivity : AbsActivity() {

    companion object {
        private const val TAG = "IMDetailActivity"

        /**
         * Extras from `extra` are copied first, so the keys written afterwards replace any
         * same-named entries. Exactly one of "history_conversation" or "conversation" is set,
         * depending on the params subtype, and `ensureEnterParamsReady` tests for these keys.
         * "track_params" is added only when `prePageNode` is non-null.
         */
        private fun start(
            context: Context,
            enterParams: ConversationDetailEnterParams,
            prePageNode: ScopeHolder?,
            extra: Bundle?
        ): Intent {
            val intent = Intent(context, ConversationDetailActivity::class.java)
            if (extra != null) {
                intent.putExtras(extra)
            }
            when (enterParams) {
                is ConversationDetailEnterParams.HistoryConversationEnterParams -> {
                    intent.putExtra("history_conversation", PigeonHolder.pigeonDepend.getGson().gson.toJson(enterParams))
                }

                is ConversationDetailEnterParams.CurrentConversationEnterParams -> {
                    intent.putExtra("conversation", PigeonHolder.pigeonDepend.getGson().gson.toJson(enterParams))
                }
            }
            if (prePageNode != null) {
                intent.putExtra(
                    "track_params",
                    toTrackParamsJson(TrackUtils.collectTrackParams(prePageNode).params, false, getDefaultKeyMap())
                        .toString()
                )
            }

            // Written on every path, after `extra` was copied, so an incoming "conversation_id"
            // extra is always replaced by the params' id.
            intent.putExtra("conversation_id", enterParams.conversationId)
            return intent
        }

        fun launch(
            context: Context,
            enterParams: ConversationDetailEnterParams,
            prePageNode: ScopeHolder?,
            extra: Bundle? = null
        ) {
            context.startActivity(start(context, enterParams, prePageNode, extra))
        }
    }

    private var job: Job? = null


    override val configurator: (ConfigBuilder<PageConfig>) -> Unit
        get() = {
            it.register {
                // The immersive status bar and the navigation bar both use the primary background
                // colour, with light mode on.
                StatusBarConfig().apply {
                    setImmersive(true)
                    setStatusBarColor(ColorRes.bgPrimary)
                    setNavigationBarColor(ColorRes.bgPrimary)
                    setLightMode(true)
                }
            }
        }

    override fun finish() {
        // When the previous unfinished activity is a `TabSelector`, this branch opens the //main
        // route with tab=im and does not call `super.finish()`.
        if (ActivityTracker.getPreviousUnfinished(this) is TabSelector) {
            SmartRouter.buildRoute(
                this,
                SchemeUriBuilder.buildTtsellerUri("//main")

            ).withParam("tab", "im").open()
        } else {
            super.finish()
        }
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // `any` stops at the first fragment that returns true. If no fragment consumes the press,
        // the overridden `finish` runs, so the IM tab redirect still applies.
        supportFragmentManager.fragments.any {
            it is BackPressHandler && it.onBackPressed()
        }.let {
            if (!it) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracking and BTM registration calls run before `super.onCreate`.
        LifecycleTracker.onCreate(this, savedInstanceState)
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b50940", intent.getStringExtra("source_btm_token"))
        RenderTimeTracker.markStart()
        registerActivityLifecycleCallbacks(BoostActivityCallbacks())
        // Passing null means the framework restores no saved fragment state, so the detail
        // fragment is always created anew by `commitFragmentOnCreate`.
        super.onCreate(null)
        logPlain(TAG, "onCreate ${intent?.extras}")
        setContentView(LayoutIds.activityConversationDetail)
        if (OverdrawOptimized.isOverdrawOptimized) {
            // With overdraw optimization on, the window background is dropped so it is not drawn
            // beneath the layout.
            window.decorView.background = null
        }
        ensureEnterParamsReady {
            commitFragmentOnCreate()
        }
        // 两层popup管理器。
        val lifecycleBinder = LifecycleBinder(this, this)
        // The chat layer is registered as a child of "GlobalLayer" and bound to this activity's
        // lifecycle.
        addLayer(ConversationLayer(lifecycleBinder))
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        RenderTimeTracker.markStart()
        super.onNewIntent(newIntent)
        logPlain(TAG, "onNewIntent ${newIntent?.extras}")
        // This must come before `ensureEnterParamsReady`, which reads `intent` and not
        // `newIntent`.
        setIntent(newIntent)
        ensureEnterParamsReady {
            commitFragmentOnNewIntent()
        }
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // `super.onStop` is reached through this helper. When `EnterTransitionCrashOptimizer`
        // holds a context, a pre-draw pass is then forced on the decor view, and any throwable
        // from it is swallowed.
        stopActivitySuper()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (_: Throwable) {
            }
        }
    }

    fun stopActivitySuper() {
        super.onStop()
    }

    private fun createDetailFragment(): Fragment {
        return ConversationDetailFragment()
    }

    private fun ensureEnterParamsReady(initializedCallback: () -> Unit) {
        // A resolution still pending for an earlier intent is cancelled, so it cannot finish later
        // and commit a second fragment.
        job?.cancel()
        job = null
        // Either key means the params are already serialized in the intent. Any other intent has
        // to be resolved by IMRouteHandler first.
        if (intent.hasExtra("history_conversation") || intent.hasExtra("conversation")) {
            initializedCallback()
        } else {
            // The immediate main dispatcher runs the block synchronously until its first
            // suspension when already on the main thread. `lifecycleScope` cancels it when the
            // activity is destroyed.
            job = lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher().immediate) {
                when (val result = IMRouteHandler.createEnterParams(intent)) {
                    is Result.Failure -> {
                        // Code -100 maps to the specific error tip. Any other code uses
                        // `result.reason`, or the generic tip when the reason is empty: for
                        // example, code 5 with reason "" shows the generic tip.
                        val toastMessage = if (result.code == -100) {
                            ServiceRegistry.getService(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).context.getString(StringResources.specificErrorTip)
                        } else {
                            result.reason.ifEmpty {
                                ServiceRegistry.getService(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                ).context.getString(StringResources.genericErrorTip)
                            }
                        }
                        MuxToast.show(toastMessage)
                        finish()
                    }

                    is Result.Success -> {
                        // The rebuilt intent keeps the current extras and gains the serialized
                        // params key. Any later `ensureEnterParamsReady` on it therefore takes the
                        // synchronous branch. Passing no `prePageNode` means no new "track_params"
                        // is computed.
                        setIntent(
                            start(
                                this@ConversationDetailActivity,
                                result.data,
                                null,
                                intent.extras
                            )
                        )
                        initializedCallback()
                    }
                }
            }
        }
    }

    private fun commitFragmentOnCreate() {
        // Clearing the `ViewModelStore` drops view models left from a previous conversation before
        // the new fragment attaches. `commitNowAllowingStateLoss` commits synchronously, even when
        // state was already saved.
        viewModelStore.clear()
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.fragmentContainer, createDetailFragment().copyActivityParamsToFragment(this))
            .commitNowAllowingStateLoss()
        logPlain(TAG, "commitNowAllowingStateLoss onCreate")
    }

    private fun commitFragmentOnNewIntent() {
        // This matches `commitFragmentOnCreate` apart from the log message, so a new intent always
        // replaces the whole fragment.
        viewModelStore.clear()
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.fragmentContainer, createDetailFragment().copyActivityParamsToFragment(this))
            .commitNowAllowingStateLoss()
        logPlain(TAG, "commitNowAllowingStateLoss onNewIntent")
    }

    interface BackPressHandler {
        /**
         * Returning true consumes the back press and stops both the remaining fragments and
         * `finish` from handling it.
         */
        fun onBackPressed(): Boolean
    }

    /**
     * Popup layer named "ChatLayer", placed under "GlobalLayer" and tied to the given lifecycle
     * binder.
     */
    private class ConversationLayer(
        binder: LifecycleBinder
    ) : AbsLayer(binder) {
        override val layerName: String = "ChatLayer"
        override val parentLayerId: String = "GlobalLayer"
    }
}
