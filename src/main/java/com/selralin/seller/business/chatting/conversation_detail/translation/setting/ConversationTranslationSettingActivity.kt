/*
 * Shows the translation setting page for one conversation: a nav bar with a back action and a
 * title, above MessageTranslationSettingAssem mounted in the content container. The conversation
 * id arrives as the "conversation_id" intent extra and is copied into the view model in onCreate,
 * before the assem is assembled. When the page finishes, it returns RESULT_OK only if the view
 * model reports configSynced. Starter is a helper fragment that opens this page through the
 * activity result API and calls its callback on RESULT_OK. Each lifecycle callback reports to
 * LifecycleTracker before the superclass step runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.setting

import trackcore.AlbeDorNode
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTranslationSettingActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.res.Drawables
import app.res.ResourceIds
import app.res.StringResources
import app.albedor.PageTrackable
import com.bytedance.assem.arch.extensions.assemble
import assem.viewmodel.createDefaultArgsProvider as defaultArgumentsAcceptor
import assem.viewmodel.createOwnerProvider as ownerProducer
import assem.viewmodel.createStoreOwnerProvider as storeOwnerProducer
import assem.viewmodel.createViewModelClassProvider as vmClassOf
import sl.LifecycleTracker

class ConversationTranslationSettingActivity : AbsAssemActivity(), PageTrackable, IVMSubscriber, AlbeDorNode {
    private lateinit var binding: ChatConversationTranslationSettingActivityBinding

    /**
     * Built lazily on first access through AssemVMLazy, keyed by "assem_" plus the view model's
     * full class name, with the activity's default view model factory.
     */
    private val viewModel: MessageTranslationSettingViewModel by run {
        val viewModelClass = MessageTranslationSettingViewModel::class
        AssemVMLazy(
            vmClassOf(viewModelClass),
            { "assem_" + viewModelClass.java.name },
            defaultArgumentsAcceptor(),
            ownerProducer(),
            storeOwnerProducer(),
            { defaultViewModelProviderFactory },
            { it },
        )
    }

    /**
     * The same identifier is sent as the page_name track parameter.
     */
    override fun getPopupId(): String {
        return "conversation_translation_setting_page"
    }

    override fun finish() {
        // RESULT_OK is set only when the view model reports the config as synced,
        // so the caller's callback fires only after a synced change.
        if (viewModel.configSynced) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("page_name", getPopupId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Set before the assem is assembled; a missing extra gives an empty id, never null.
        viewModel.conversationId = intent.getStringExtra("conversation_id") ?: ""
        binding = ChatConversationTranslationSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        assemble {
            uiContentAssem(this@ConversationTranslationSettingActivity) {
                containerId = ResourceIds.contentContainer
                assemClass = MessageTranslationSettingAssem::class
            }
        }
        val navBar = binding.navBar
        // The back action calls finish, so leaving by the back icon still applies the configSynced
        // result rule.
        navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(Drawables.icon_back).setEnabled(true).setOnClickListener { finish() })
                .withCenter(ListItemBuilder().withTitle(resources.getString(StringResources.translation_setting_title)))
        )
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStarted(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStopped(this)
        // super.onStop is not called here directly but through stopAndDispatchPreDraw, which runs
        // it first and then may force an extra pre-draw pass.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Kotlin allows super calls only inside the class itself, so the companion function reaches
     * super.onStop through this method.
     */
    fun superOnStop() {
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: ConversationTranslationSettingActivity) {
            activity.superOnStop()
            // The extra pre-draw pass runs only when EnterTransitionCrashOptimizer has a context.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Failures of the extra pre-draw pass are ignored
                }
            }
        }
    }

    class Starter : Fragment() {
        /**
         * Defaults are a no-op callback and an empty id; a fragment recreated by the system gets
         * these defaults, not the values passed to show.
         */
        private var onChangedCallback: () -> Unit = {}
        private var conversationId: String = ""

        fun show(activity: FragmentActivity?, conversationId: String, onChanged: () -> Unit) {
            this.conversationId = conversationId
            onChangedCallback = onChanged
            // With a null activity nothing is added, so the page never opens and onChanged never
            // runs.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(this, "ConversationTranslationSettingActivity.Starter")?.commit()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The launcher is registered in onCreate, which the result API needs before the
            // fragment is started, and the page is launched when the fragment is first created;
            // a restored fragment only waits for the result of the page already open.
            val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // The helper fragment removes itself once the setting page returns
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
                // Any result other than RESULT_OK, including the user backing out before the
                // config syncs, skips the callback.
                if (result.resultCode == Activity.RESULT_OK) {
                    onChangedCallback()
                }
            }
            if (savedInstanceState == null) {
                val intent = Intent(activity, ConversationTranslationSettingActivity::class.java)
                // The key must match the one the activity reads in onCreate.
                intent.putExtra("conversation_id", conversationId)
                launcher.launch(intent)
            }
        }
    }
}
