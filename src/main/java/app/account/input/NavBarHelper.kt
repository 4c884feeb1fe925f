/*
 * Extension helpers for account screens. One fills a nav bar with a back action and a contact
 * action, one keeps a button enabled only while an EditText has text, and one checks whether a
 * string holds only digits.
 */
package app.account.input

import android.app.Activity
import android.text.Editable
import android.widget.EditText
import analytics.events.PageEventTracker
import app.resources.IdRes2
import app.ui.item.ActionBuilder
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import router.RouteNavigator
import scheme.SchemeUriBuilder

object NavBarHelper {
    fun MuxNavBar.setupNavBar(activity: Activity, eventLogger: PageEventTracker? = null) {
        setNavActions(MuxNavBar.NavActions()
            .addStartActions(ActionBuilder().setIconRes(IdRes2.BACK_ICON).setOnClickListener {
                activity?.onBackPressed()
            })
            .addEndActions(ActionBuilder().setIconRes(IdRes2.CONTACT_ICON).setOnClickListener {
                // The "contact_us" click is logged only when a tracker was passed, and the contact
                // page is opened in either case.
                eventLogger?.reportButtonClick("contact_us")
                RouteNavigator.open(activity, SchemeUriBuilder.buildTtsellerUri("//contact_us"))
            }))
    }

    fun M4BButton.bindEnableOnInput(editText: EditText) {
        // The starting state is set here because the watcher only reacts to later changes.
        isEnabled = !editText.text.isNullOrEmpty()
        editText.addTextChangedListener(ButtonEnableWatcher(this))
    }

    private class ButtonEnableWatcher(private val button: M4BButton) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            button.isEnabled = !s.isNullOrEmpty()
        }
    }

    fun String.isNumeric(): Boolean {
        // For example, "123" gives true, while "12a", " " and "" give false. isDigit also accepts
        // non-ASCII Unicode digits.
        return this.isNotBlank() && filterNot { it.isDigit() }.isEmpty()
    }
}
