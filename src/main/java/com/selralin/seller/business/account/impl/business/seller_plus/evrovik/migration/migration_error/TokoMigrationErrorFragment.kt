/*
 * Shows a full-screen migration error page built from a TokoMigrationErrorData, which create
 * stores in the fragment arguments. onViewCreated reads that data once and fills the page: the
 * tips banner style, the nav bar title, the icon, the texts and up to two buttons. Back presses do
 * nothing while the view exists. Each button may report a click event, then opens its deeplink and
 * finishes the host activity.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_error

import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.TokoMigrationErrorData
import com.selralin.seller.business.account.impl.databinding.AccountTokoMigratedErrorFragmentBinding
import androidx.appcompat.content.res.AppCompatResources
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import app.registry.ServiceRegistry
import app.ui.item.ListItemBuilder
import res.ColorRes
import router.RouteNavigator
import ui.drawable2.muxShape
import app.analytics.ClickTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import viewbinding.ext.fragmentInflateBinding

class TokoMigrationErrorFragment : AbsAssemFragment(), PageTrackable {

    /**
     * Read lazily on first access. It is null when the fragment was built without create or the
     * arguments lack the "EXTRA" key.
     */
    private val errorData by lazy { arguments?.getParcelable<TokoMigrationErrorData>("EXTRA") }
    private val binding by fragmentInflateBinding(AccountTokoMigratedErrorFragmentBinding::inflate)

    /**
     * Used as the page id for click reports. It falls back to the class name when there is no data
     * or no ucmPageName.
     */
    override fun getPopupId(): String = errorData?.ucmPageName ?: "TokoMigrationErrorFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no data the method returns here, so the layout stays as inflated, with no texts and
        // no click listeners.
        val data = errorData ?: return

        binding.tips.binding.subtitleView.setTextColorRes(ColorRes.UI_COLOR_RGBA_FE2C55_8)
        binding.tips.binding.root.background = muxShape {
            setSolidColorRes(ColorRes.UI_COLOR_RGBA_160823_8)
            // Converts 4dp to whole pixels using the system display metrics; for example, a
            // density of 2.75 gives 11px.
            setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).roundToInt().toFloat())
        }.createDrawable(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )

        // The back callback is registered as a side effect inside apply. It is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed. Because it is enabled
        // and its handler is empty, back presses are consumed and do nothing.
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(data.title)).apply {
                // Consume back presses on this screen
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {}
                })
            }
        )

        // The banner shows only for non-null, non-empty text; otherwise it is hidden.
        if (!data.topVerticalText.isNullOrEmpty()) {
            binding.tips.setContent(data.topVerticalText)
            binding.tips.show()
        } else {
            binding.tips.hide()
        }

        // iconUrl is passed to AppCompatResources.getDrawable, so it is used as a drawable
        // resource id.
        binding.errorIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), data.iconUrl))
        binding.descriptionText.setText(data.desc)
        // subDesc is parsed as HTML in legacy mode, so markup in it is rendered.
        binding.titleText.setText(HtmlCompat.fromHtml(data.subDesc, HtmlCompat.FROM_HTML_MODE_LEGACY))
        binding.buttonPrimary.setText(data.buttonTitle)
        // Repeated taps within 300 ms are ignored. The click is reported only when actionBtnType
        // is set. The deeplink is opened before the activity is finished.
        binding.buttonPrimary.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                view?.let {
                    data.actionBtnType?.let { eventName ->
                        ClickTracker.reportPageClick(getPopupId(), eventName)
                    }
                    RouteNavigator.open(this@TokoMigrationErrorFragment, data.deeplinkUrl)
                    activity?.finish()
                }
            }
        })

        // With no title, the secondary button stays hidden and gets no listener.
        if (!data.leftActionBtnTitle.isNullOrEmpty()) {
            binding.buttonSecondary.setText(data.leftActionBtnTitle)
            binding.buttonSecondary.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    view?.let {
                        data.leftActionBtnType?.let { eventName ->
                            ClickTracker.reportPageClick(getPopupId(), eventName)
                        }
                        RouteNavigator.open(this@TokoMigrationErrorFragment, data.leftActionBtnDeeplink)
                        activity?.finish()
                    }
                }
            })
            binding.buttonSecondary.show()
        } else {
            binding.buttonSecondary.hide()
        }
    }

    companion object {
        /**
         * Stores the data under "EXTRA", the key errorData reads, so the two keys must match.
         */
        fun create(data: TokoMigrationErrorData): Fragment {
            return TokoMigrationErrorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA", data)
                }
            }
        }
    }
}
