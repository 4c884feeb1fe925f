/*
 * Click handler for one row in a radio-style list shown inside a sheet. All rows share three
 * references: the currently checked row view, that row's binding, and the sheet. A click checks
 * and highlights this row and stores its text as the selected name. It then unchecks the earlier
 * row and makes this row the checked one. Finally it posts the selection event when a name is set,
 * dismisses and clears the sheet, and posts the dismiss event.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRadioButtonLayoutBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.event.AccountLinkEvent
import com.selralin.seller.business.linkaccount.event.LinkAccountDismissEvent
import kotlin.jvm.internal.Ref

class RadioSelectClickListener(
    interval: Long,
    private val binding: LinkAccountRadioButtonLayoutBinding,
    private val rowView: View,
    private val textView: MuxTextView,
    private val checkedRef: Ref.ObjectRef<Any?>,
    private val bindingRef: Ref.ObjectRef<Any?>,
    private val sheetRef: Ref.ObjectRef<PulseSheet?>,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        view ?: return
        binding.radioButton.isChecked = true
        rowView.setBackgroundResource(LinkAccountResources.Drawables.radio_row_selected_bg)
        // selectedName is shared state on the event object; ResetAccountStateAction also reads it.
        AccountLinkEvent.selectedName = textView.text.toString()
        // Only a different, earlier row is reset. Clicking the row that is already checked leaves
        // it checked and highlighted.
        if (checkedRef.element != null && checkedRef.element !== rowView) {
            (bindingRef.element as LinkAccountRadioButtonLayoutBinding?)?.radioButton?.isChecked = false
            (checkedRef.element as View?)?.setBackgroundResource(
                LinkAccountResources.Drawables.radio_row_unselected_bg
            )
        }
        checkedRef.element = rowView
        // The binding is kept with the view so the next click on another row can uncheck this
        // row's radio button.
        bindingRef.element = binding
        if (AccountLinkEvent.selectedName != null) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(AccountLinkEvent::class.java.name, AccountLinkEvent, 0L)
        }
        // The sheet is dismissed only after the selection event has been posted. The reference is
        // then cleared so other holders see no sheet.
        sheetRef.element?.dismissAllowingStateLoss()
        sheetRef.element = null
        // The dismiss event is posted on every handled click, after the sheet has closed.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(LinkAccountDismissEvent::class.java.name, LinkAccountDismissEvent, 0L)
    }
}
