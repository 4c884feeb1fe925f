/*
 * Makes each row of a bottom-sheet list act as one option of a single-choice group. A debounced
 * tap checks the row's radio button, highlights the row, stores the row's text as the selected
 * name, and unchecks and un-highlights the row chosen before. The shared ObjectRefs for the
 * selected view and binding are how every row of one sheet knows which row was last chosen.
 * Afterwards the BridgeMethodNames object is posted on the application-scoped event bus, the sheet
 * is dismissed and its reference cleared, and DismissSheetEvent is posted.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRadioButtonLayoutBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider

import res.DrawableRes2

import linkevents.BridgeMethodNames
import linkevents.DismissSheetEvent

/**
 * 单选按钮选择监听器
 */
class RadioButtonSelectListener(
    debounceTime: Long,
    private val binding: LinkAccountRadioButtonLayoutBinding,
    private val rowView: View,
    private val textView: MuxTextView,
    private val selectedView: kotlin.jvm.internal.Ref.ObjectRef<View?>,
    private val selectedBinding: kotlin.jvm.internal.Ref.ObjectRef<LinkAccountRadioButtonLayoutBinding?>,
    private val sheetRef: kotlin.jvm.internal.Ref.ObjectRef<PulseSheet?>
) : DebounceOnClickListener(debounceTime) {
    
    override fun onDebouncedClick(view: View?) {
        view?.let { clickedView ->
            // 选中当前项
            binding.radioButton.isChecked = true
            rowView.setBackgroundResource(DrawableRes2.radioItemSelectedBackground)
            
            // 更新选中的名称
            BridgeMethodNames.setSelectedName(textView.text.toString())
            
            // 清除之前选中项的状态
            if (selectedView.element != null && selectedView.element !== rowView) {
                // This branch is skipped when the same row is tapped again, since that row was
                // just checked above and would otherwise be unchecked at once.
                selectedBinding.element?.radioButton?.isChecked = false
                selectedView.element?.setBackgroundResource(DrawableRes2.radioItemBackground)
            }
            
            // 更新选中的视图和绑定引用
            selectedView.element = rowView
            selectedBinding.element = binding
            
            // 选中名称不为空时发送事件
            if (BridgeMethodNames.getSelectedName() != null) {
                ApplicationScopeViewModelProvider
                    .getViewModel(EventBusCore::class.java)
                    .postEvent(BridgeMethodNames::class.java.name, BridgeMethodNames, 0L)
            }
            
            // 关闭底部弹窗
            sheetRef.element?.dismissAllowingStateLoss()
            // With the reference cleared, a later tap from any row finds no sheet and dismisses
            // nothing.
            sheetRef.element = null
            
            // 发送关闭事件
            ApplicationScopeViewModelProvider
                .getViewModel(EventBusCore::class.java)
                .postEvent(DismissSheetEvent::class.java.name, DismissSheetEvent, 0L)
        }
    }
}
