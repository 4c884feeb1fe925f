/*
 * Shows a bottom sheet with one radio button per withdraw reason, plus a free-text field for the
 * OTHER reason, and passes the chosen ReasonItem to a callback. showReasonSheet inflates the
 * layout, binds one button per item and shows the sheet. pickReason then attaches listeners to the
 * binding it returns. A single MutableLiveData holds the current selection: the radio group and
 * the text watcher write to it, and one observer uses it to set the field's visibility, the
 * keyboard and whether confirm is enabled.
 */
package app.accountdelete.reason

import app.agreement.AgreementTextProvider
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteWithdrawReasonSheetBinding
import kotlin.math.roundToInt
import app.seller.enums.ReasonType
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon
import res.ColorRes
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import ui.touch.bindItems

object WithdrawReasonSheet {
    /**
     * On a debounced click, hands the current selection (possibly null) to onConfirm and then
     * expands the sheet; the delay is passed unchanged to DebouncedClickListener.
     */
    class ConfirmClickListener(
      delay: Long,
      private val onConfirm: (ReasonItem?) -> Unit,
      private val data: MutableLiveData<ReasonItem?>,
      private val binding: AccountDeleteWithdrawReasonSheetBinding
    ): DebouncedClickListener(delay) {
      override fun onDebouncedClick(v: View?) {
        if (v == null) return
        onConfirm(data.value)
        MuxSheet.expand(binding.root)
      }
    }

    /**
     * Copies each edit of the free-text field into the selection, which re-runs the observer in
     * pickReason so the confirm button tracks the text; with no selection, data stays null.
     */
    class OtherInputWatcher(
      private val data: MutableLiveData<ReasonItem?>,
      private val binding: AccountDeleteWithdrawReasonSheetBinding
    ): TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        data.value = data.value?.copy(reasonInput = s.toString())
        // character counter below the input
        binding.titleText.text = "${s.toString().length}/500"
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }


    }
    /**
     * Builds one full-width radio button with an 8dp top margin, converted using the system
     * display metrics (at density 2.0 that is 16px).
     */
    private fun createRadioButton(activity: FragmentActivity, position: Int) =
        RadioButton(activity).apply {
            this.layoutParams = ViewGroup.MarginLayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            ).apply {
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
        }

    private fun bindReasonItem(
        radioButton: RadioButton,
        payload: ReasonItem,
        position: Int
    ) {
        payload.run {
            // The button id is the item's viewId, so the checked id the group reports can be
            // matched back to the item in pickReason; the ids come from View.generateViewId in
            // toReasonItem.
            radioButton.id = viewId
            radioButton.tag = payload
            radioButton.text = reasonText
        }
    }

    /**
     * Sizes the nav-bar icon to 16dp square and tints it with the normal text color.
     */
    private fun styleIcon(it: MuxIconBuilder) {
        it.setTintAttr(ColorRes.textNormal)
        it.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
        it.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun expandSheet(binding: AccountDeleteWithdrawReasonSheetBinding) {
        MuxSheet.expand(binding.root)
    }

    fun showReasonSheet(
        ctx: FragmentActivity,
        reasons: List<ReasonItem>
    ): AccountDeleteWithdrawReasonSheetBinding {
        // 1. 创建ViewBinding
        val t = AccountDeleteWithdrawReasonSheetBinding
            .inflate(ctx.layoutInflater, null, false)
            .also {
                // Left, right and bottom margins of 12dp each; at density 3.0 that is 36px.
                it.root.layoutParams = ViewGroup.MarginLayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                ).apply {
                    rightMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                    ).roundToInt()
                    leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                    ).roundToInt()
                    bottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                    ).roundToInt()
                }
            }
        // 2. 渲染RadioButton
        t.optionChipGroup.apply {
            // The first lambda creates a button for each position; the second binds the reason to
            // it, with that button as receiver.
            bindItems(
                reasons,
                { this@WithdrawReasonSheet.createRadioButton(ctx, it) },
                { reason, pos -> bindReasonItem(this, reason, pos) }
            )
        }

        // 3. 创建sheet, 拉起
        MuxSheet.Builder()
            .setContentView(t.root)
            .setVariant(2)
            .setCompactNavBar(true)
            .setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(
                        ListItemBuilder()
                            .withTitle(AgreementTextProvider.getAgreementText().toString())
                    )
                    .addEndActions(
                        ActionBuilder()
                            .setIcon(muxIcon {
                                styleIcon(this)
                            }).setOnClickListener {
                                expandSheet(t)
                            }
                    )
            ).build()
            .show(ctx.supportFragmentManager, "select-reason")
        // The sheet is already showing when the binding is returned, so callers attach their
        // listeners afterwards.
        return t
    }

    fun pickReason(
        ctx: FragmentActivity,
        originSelectInfo: ReasonItem?,
        reason: List<ReasonItem>,
        onConfirm: (ReasonItem?) -> Unit
    ) {
        // 1. 创建sheet
        val t = showReasonSheet(
            ctx,
            reason
        )

        // Current selection; null until a button is checked or the initial selection at the end is
        // applied.
        val data = MutableLiveData<ReasonItem?>(null)
        t.optionChipGroup.setOnCheckedChangeListener { group, i ->
            data.value = reason.find { it.viewId == i }?.let {
                if (it.reasonType == ReasonType.OTHER) {
                    it.copy(reasonInput = t.editReason.text.toString())
                } else it
            }
            MuxInputUtils.hideSoftInput(t.editReason)
        }

        t.editReason.addTextChangedListener(
            OtherInputWatcher(data, t)
        )

        t.confirmButton.setOnClickListener(
            ConfirmClickListener(
                300,
                onConfirm,
                data,
                t
            )
        )

        // Runs on each change of data while ctx is active and brings the sheet's views in line
        // with it.
        data.observe(ctx, Observer {
            if (it == null) return@Observer
            if (it.reasonType == ReasonType.OTHER) {
                // Only the first switch to OTHER shows the input group and raises the keyboard;
                // later updates, such as each keystroke, skip this.
                if (t.containerLayout.visibility != View.VISIBLE) {
                    t.containerLayout.show()
                    // open the keyboard once the input group has been laid out
                    HandlerHook.viewPost(t.root) {
                        MuxInputUtils.showSoftInput(t.editReason)
                        t.viewMuxSoftInputResizeLayout.expand()
                    }
                }
                // For OTHER, confirm needs text: an empty field disables it, and one character
                // enables it.
                t.confirmButton.isEnabled = !t.editReason.text.isNullOrEmpty()
            } else {
                t.containerLayout.hide()
                t.confirmButton.isEnabled = true
            }
            // Keeps the radio group in step when data is set directly, as with the initial
            // selection.
            t.optionChipGroup.check(it.viewId)
        })

        // The resize layout grows while the field has focus and shrinks when it loses focus.
        t.editReason.setOnFocusChangeListener { view, b ->
            if (!b) {
                t.viewMuxSoftInputResizeLayout.shrink()
            } else {
                t.viewMuxSoftInputResizeLayout.expand()
            }
        }

        // Set after the observer is registered so the initial selection goes through it; setText
        // below then passes through OtherInputWatcher, which copies the text onto this selection
        // and updates the counter and confirm state.
        data.value = originSelectInfo
        if (originSelectInfo?.reasonType == ReasonType.OTHER) {
            originSelectInfo.reasonInput?.let {
                t.editReason.setText(it)
                t.editReason.setSelection(it.length)
            }
        }
    }
}
