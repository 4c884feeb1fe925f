/*
 * Shows one of two bottom sheets over a FragmentActivity and records show, click and on-screen
 * duration events for each. Each sheet has a title bar with a close icon and two buttons: the
 * first opens an in-app web page and the second returns to editing by dismissing the sheet. Both
 * public methods follow the same order: stop if the host is not alive, inflate a detached binding,
 * note the start time, wire the nav bar and buttons, build and show the MuxSheet under its own
 * fragment tag, then attach the popup name to the root and fire the show event. Every dismissal
 * goes through MuxSheet.dismiss on the sheet's root view.
 */
package warehouse.address

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.agreement.AgreementTextProvider
import app.ids.IconResources
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import assem.viewmodel.isAlive
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditPoboxTipsSheetBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditTipsSheetBinding
import router.RouteNavigator
import analytics.events.TrackUtils.setTrackParams as attachTrackParams
import analytics.events.trackViewClick
import analytics.events.trackViewPageDuration
import analytics.events.trackViewPageShow

/**
 * A utility object for showing and managing tips sheets related to warehouse addresses.
 * This object provides methods to display different types of tips sheets
 * with various functionalities and tracking.
 */
object WarehouseTipsSheets {
    /**
     * Shows a PO box tips sheet with the given host [FragmentActivity].
     *
     * @param host The host [FragmentActivity] to show the tips sheet.
     */
    @JvmStatic
    fun showPoBoxTipsSheet(host: FragmentActivity) {
        // When host.isAlive() is false the method returns before inflating, showing or tracking
        // anything.
        if (!host.isAlive()) {
            return
        }
        // Inflated with no parent and not attached, so the root can be handed to the sheet as its
        // content view.
        val viewBinding = SellerInfoAddressEditPoboxTipsSheetBinding.inflate(LayoutInflater.from(host), null, false)
        val root = viewBinding.root
        // Taken from elapsedRealtime, a monotonic clock, so the duration computed on dismiss is
        // not skewed by wall-clock changes; for example, a start at 10000 ms and a dismiss at
        // 13500 ms log 3500.
        val pageStartTime = SystemClock.elapsedRealtime()
        // The nav bar gets a centered title and one end action, a close icon that dismisses the
        // sheet through its root view.
        val navActions = MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(AgreementTextProvider.poBoxTipsText().toString()))
            .addEndActions(
                ActionBuilder()
                    .setIconRes(IconResources.close)
                    .setOnClickListener { dismissPoBoxSheet(root) },
            )
        viewBinding.firstButton.text = AgreementTextProvider.poBoxTitleText()
        // This button opens the web page and logs the click but leaves the sheet open underneath.
        viewBinding.firstButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // The click event is keyed to the clicked view, so a null view skips both the
                // navigation and the event.
                if (v == null) return
                RouteNavigator.open("ttseller://webview?url=https%3A%2F%2Ftools.usps.com%2Ffind-location.htm%3Flocation&disableBounces=1&hide_source=1&container_bgcolor=F5F6F7&show_loading=1")
                trackViewClick(v, "find_post_office")
            }
        })
        // Logs the back_to_edit click first, then dismisses the sheet.
        viewBinding.secondButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                trackViewClick(v, "back_to_edit")
                MuxSheet.dismiss(root)
            }
        })
        // The tag passed to show() names this sheet in the host's fragment manager and differs
        // from the tag used by showTipsSheet.
        MuxSheet.Builder()
            .setNavActions(navActions)
            .setContentView(root)
            .setCompactNavBar(false)
            .setVariant(0)
            .setOnDismissListener { dialog ->
                dismissPoBoxSheet(root)
                // The measured span runs from just before the sheet was built until its dismiss
                // listener runs.
                val pageDuration = SystemClock.elapsedRealtime() - pageStartTime
                trackViewPageDuration(root, "popup", pageDuration)
            }
            .build()
            .show(host.supportFragmentManager, "warehouse_us_pobox_tips_sheet")

        // The popup name is attached to the root before trackViewPageShow, so the show event and
        // the later duration event on the same root both carry it.
        attachTrackParams(root) {
            it.put("popup_name", "po_box_error_tips")
        }
        trackViewPageShow(root, "popup")
    }

    /**
     * Shared by the close icon and the dismiss listener, so both end in MuxSheet.dismiss on the
     * same root.
     */
    private fun dismissPoBoxSheet(root: View?) {
        MuxSheet.dismiss(root)
    }

    /**
     * Shows the tips sheet with the given host [FragmentActivity].
     *
     * @param host The host [FragmentActivity] to show the tips sheet.
     */
    @JvmStatic
    fun showTipsSheet(host: FragmentActivity) {
        // Same guard as the PO box sheet: a host that is not alive gets no sheet and no events.
        if (!host.isAlive()) {
            return
        }
        // Uses its own binding class but exposes the same firstButton and secondButton pair as the
        // PO box sheet.
        val viewBinding = SellerInfoAddressEditTipsSheetBinding.inflate(LayoutInflater.from(host), null, false)
        val root = viewBinding.root
        val pageStartTime = SystemClock.elapsedRealtime()
        val navActions = MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(AgreementTextProvider.poBoxTipsText().toString()))
            .addEndActions(
                ActionBuilder()
                    .setIconRes(IconResources.close)
                    .setOnClickListener { dismissTipsSheet(root) },
            )
        // Here the first button leads to a support page and is tracked as contact_support.
        viewBinding.firstButton.text = AgreementTextProvider.tipsTitleText()
        viewBinding.firstButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                RouteNavigator.open("ttseller://webview?url=https%3A%2F%2Fapi.vendorportal.example%2Fm%2Ffe_seller_customer_service%2Findex.html%3F__INTERNAL_ROUTE__%3D%2Ffaq%26hide_nav_bar%3D1%26trans_status_bar%3D1%26__status_bar%3Dtrue%26should_full_screen%3D1%26container_color_auto_dark%3D1%26app_id%3DAPP_ID%26disableBounces%3D1%26hide_source%3D1%26hide_nav_bar%3D1%26trans_status_bar%3D1%26container_bgcolor%3DF5F6F7%26show_loading%3D1%26ticket_unread_count%3D0%26track_params%3D%7B%22prev_page_name%22%3A%22warehouse_edit_page%22%7D")
                trackViewClick(v, "contact_support")
                // Unlike the PO box sheet, this button also closes the sheet once the page is
                // opened and the click is logged.
                dismissTipsSheet(root)
            }
        })
        viewBinding.secondButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                trackViewClick(v, "back_to_edit")
                MuxSheet.dismiss(root)
            }
        })
        // This dismiss listener only logs the duration and does not call dismiss again.
        MuxSheet.Builder()
            .setNavActions(navActions)
            .setContentView(root)
            .setCompactNavBar(false)
            .setOnDismissListener { dialog ->
                val pageDuration = SystemClock.elapsedRealtime() - pageStartTime
                trackViewPageDuration(root, "popup", pageDuration)
            }
            .setVariant(0)
            .build()
            .show(host.supportFragmentManager, "warehouse_us_tips_sheet")

        // A distinct popup name, error_address_tips, separates this sheet's events from the PO box
        // sheet's events.
        attachTrackParams(root) {
            it.put("popup_name", "error_address_tips")
        }
        trackViewPageShow(root, "popup")
    }

    /**
     * Used by the close icon and the contact_support button.
     */
    private fun dismissTipsSheet(root: View?) {
        MuxSheet.dismiss(root)
    }
}
