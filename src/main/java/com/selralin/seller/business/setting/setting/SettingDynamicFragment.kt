/*
 * Shows the settings screen as a dynamic list of sections with fixed logout and version rows.
 * Layout, nav bar and list spacing depend on UKWorkBenchAB.isWorkbenchEnabled(). onCreateView
 * inflates the layout, then onViewCreated runs initView to build the list wrapper and listeners
 * before subscribing to SettingViewModel, whose SettingState data supplies the sections. Logout
 * goes through LogOutClickListener and logOutCoroutine, which reach back into this fragment. Each
 * resume calls clearUserState and requests a preload of the settings page.
 */
package com.selralin.seller.business.setting.setting

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import analytics.events.TrackUtils

import app.registry.ServiceRegistry
import app.albedor.PageTrackable

import app.section.DynamicListWrapper
import app.section.WrapperFactory as IDynamicListService
import app.section.SectionRoutes

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService

import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder

import com.bytedance.assem.arch.viewModel.assemViewModel

import analytics.events.PageEventTracker as EventLogger

import executor.ExecutorDispatchers

import ui.touch.copyToClipboard

import setting.SettingState

import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDynamicFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDynamicRevampFragmentBinding
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.dynamiclistv2.section.section_finder.SectionItemDecoration
import com.selralin.seller.business.home.settings.UKWorkBenchAB

import kotlinx.coroutines.launch

import viewbinding.ext.fragmentViewBinding

class SettingDynamicFragment :
    AbsFragment(),
    IVMSubscriber,
    PageTrackable {

    // 根据实验选择对应布局的绑定
    private val binding: ViewBinding by fragmentViewBinding(
        if (UKWorkBenchAB.isWorkbenchEnabled()) SettingDynamicRevampFragmentBinding::bind else SettingDynamicFragmentBinding::bind
    )

    private val viewModel: SettingViewModel by assemViewModel<SettingViewModel>()

    /**
     * Internal so LogOutClickListener can report its events under this page's name. pageName is a
     * constant getter, so it does not depend on construction order.
     */
    internal val eventLogger = EventLogger { pageName = this@SettingDynamicFragment.pageName }

    /**
     * Looks the view up on each read, and the !! throws if the id is missing, so read it only
     * while the view is bound.
     */
    private val versionText: MuxTextView
        get() = binding.root.findViewById<MuxTextView>(R.id.setting_version_value)!!

    /**
     * Stays null until initView creates it. Because observeSettings uses a safe call, sections
     * that arrive before then are dropped.
     */
    private var dynamicListService: DynamicListWrapper? = null

    val pageName: String
        get() = "settings_page"

    override fun getPopupId(): String = pageName

    /**
     * Follows the same lookup-and-throw rule as versionText. It is internal so other code in the
     * module can reach it.
     */
    internal val debugInfoView: MuxTextView
        get() = binding.root.findViewById<MuxTextView>(R.id.setting_debug_info)!!

    /** The debug info goes to the clipboard, as a tap on the version value copies the version. */
    internal fun showDebugInfo(context: Context?, info: String) = context.showToast(info)

    private fun initView() {
        TrackUtils.setTrackParams(binding.root) {
            it.put("page_name", pageName)
        }

        // Ties the PowerList to the settings section route. This is the only place
        // dynamicListService is assigned.
        dynamicListService = ServiceRegistry.getService(IDynamicListService::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(
                binding.root.findViewById<PowerList>(R.id.setting_dynamic_list)!!,
                SectionRoutes.settings
            )

        if (UKWorkBenchAB.isWorkbenchEnabled()) {
            binding.root.findViewById<MuxNavBar>(R.id.nav_bar)!!.setNavActions(MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.ic_back)
                    .setEnabled(true)
                    .setOnClickListener {
                        activity?.finish()
                    }
            ).withCenter(
                ListItemBuilder().withTitle(resources.getString(R.string.B2_Dashboard_MoreSettings_TopNav_Title))
            ))
            binding.root.findViewById<View>(R.id.bg_header)!!.show()
            // Falls back to Color.GRAY when the fragment has no context.
            binding.root.setBackgroundColor(context?.let { MuxResourceUtils.getThemedColor(it, R.attr.MNBackgroundLevel4) } ?: Color.GRAY)
            binding.root.findViewById<MuxNavBar>(R.id.nav_bar)!!.setBackgroundColor(Color.WHITE)
            // Only the decoration at index 0 changes, and only if it is a SectionItemDecoration
            // with non-null padding. Its sides become 0 and its bottom becomes 8dp converted with
            // the system display metrics, for example 16px at density 2.0.
            if (binding.root.findViewById<PowerList>(R.id.setting_dynamic_list)!!.itemDecorationCount > 0) {
                (binding.root.findViewById<PowerList>(R.id.setting_dynamic_list)!!.getItemDecorationAt(0) as? SectionItemDecoration)?.let {
                    it.padding?.let {
                        it.left = 0f
                        it.top = 0f
                        it.right = 0f
                        it.bottom = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            Resources.getSystem().displayMetrics
                        )
                    }
                }
            }
        } else {
            binding.root.findViewById<MuxNavBar>(R.id.nav_bar)!!.setNavActions(MuxNavBar.NavActions().withCenter(
                ListItemBuilder().withTitle(resources.getString(R.string.B2_Dashboard_MoreSettings_TopNav_Title))
            ))
        }

        val logoutView = binding.root.findViewById<View>(R.id.logout)!!
        // Passes the fragment itself, because the listener uses its eventLogger, resources,
        // childFragmentManager and lifecycleScope.
        logoutView.setOnClickListener(LogOutClickListener(duration = 300L, fragment = this))

        val versionLabel = binding.root.findViewById<TextView>(R.id.setting_version_label)!!
        // The plain label gets " v%1$s" appended, so with versionName 2.3.0 it reads "<label>
        // v2.3.0". The V2 string is used as the format unchanged, so only its own placeholder can
        // show the version, and String.format ignores unused arguments.
        versionLabel.text = if (UKWorkBenchAB.isWorkbenchEnabled()) {
            resources.getString(R.string.B2_Dashboard_MoreSettings_AppVersionV2_Text)
        } else {
            resources.getString(R.string.B2_Dashboard_MoreSettings_AppVersion_Text) + " v%1\$s"
        }.let {
            java.lang.String.format(
                it,
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").versionName
            )
        }

        val versionLabelView = binding.root.findViewById<MuxTextView>(R.id.setting_version_label)!!
        versionLabelView.setOnLongClickListener {
            // DebugInfoLoader runs on the main dispatcher inside lifecycleScope, so it is
            // cancelled with the fragment's lifecycle. Returning true consumes the long press.
            lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                DebugInfoLoader(
                    this@SettingDynamicFragment
                ).invoke(this)
            }
            true
        }

        val versionValue = binding.root.findViewById<MuxTextView>(R.id.setting_version_value)!!
        versionValue.setOnClickListener {
            context.showToast(versionText.text.toString())
        }
    }

    /**
     * Must pick the same layout as the bind function chosen when the fragment was built. Both read
     * UKWorkBenchAB.isWorkbenchEnabled(), and a different answer here would bind the other
     * layout's class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 根据实验选择布局
        return if (UKWorkBenchAB.isWorkbenchEnabled()) {
            inflater.inflate(R.layout.setting_dynamic_revamp_fragment, container, false)
        } else {
            inflater.inflate(R.layout.setting_dynamic_fragment, container, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        viewModel.clearUserState()
        ServiceRegistry.getService(ContainerPreLoadOptimizedService::class.java, "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService").preloadPage(
            "settings"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When overdraw optimization is on, the root view draws no background of its own.
        if (OverdrawOptimized.isOverdrawOptimized) {
            view.background = null
        }
        // initView must run first because it creates dynamicListService, which the subscription
        // below writes to.
        initView()
        observeSettings()
    }

    private fun observeSettings() {
        // Each new SettingState.data passes its sections to the wrapper, and a still-null wrapper
        // ignores them.
        viewModel.selectSubscribe(SettingState::data) { data ->
            dynamicListService?.setSections(data.sections)
        }
    }

    /**
     * Copies the text to the clipboard. A null text is copied as an empty string, and a null
     * context does nothing.
     */
    private fun Context?.showToast(text: String?) {
        this ?: return
        this.copyToClipboard(text ?: "")
    }

    companion object
}
