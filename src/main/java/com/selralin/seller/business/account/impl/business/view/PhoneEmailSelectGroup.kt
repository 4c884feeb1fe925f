/*
 * Shows a phone option and an email option and keeps one of them marked as selected, with 1
 * meaning phone and 2 meaning email. The selection is shown only through text colour: the selected
 * option gets the primary text colour and the other gets the secondary one. Taps go through
 * debounced listeners, which switch the selection and then report the new value to the registered
 * callback. Calling selectPhone or selectEmail directly changes the state and colours without
 * invoking the callback.
 */
package com.selralin.seller.business.account.impl.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.impl.databinding.AccountPhoneEmailGroupBinding
import res.ColorRes
import app.resources4.LayoutIds

/**
 * phone or email 二选一
 */
class PhoneEmailSelectGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    companion object

    var binding: AccountPhoneEmailGroupBinding

    private var selectListener: (Int) -> Unit = {}
    /**
     * Starts as 1 because init calls selectPhone, and changes only through selectPhone and
     * selectEmail.
     */
    var currentSelected: Int = 1
        private set;

    init {
        LayoutInflater.from(context).inflate(LayoutIds.account_phone_email_group, this, true)
        binding = AccountPhoneEmailGroupBinding.bind(this)
        selectPhone()
        binding.phoneText.setOnClickListener(PhoneNumberClickListener(300L, this))
        binding.emailText.setOnClickListener(EmailClickListener(300L, this))
    }

    /**
     * Only hides the view and leaves the selection as it is, so hiding email while it is selected
     * keeps currentSelected at 2.
     */
    fun hideEmail() {
        binding.emailText.visibility = View.GONE
    }

    fun hidePhone() {
        binding.phoneText.visibility = View.GONE
    }

    fun setOnSelectListener(onSelect: (Int) -> Unit) {
        selectListener = onSelect
    }

    fun selectPhone() {
        currentSelected = 1
        // A colour that cannot be resolved falls back to 0, which is a fully transparent colour
        // int.
        binding.phoneText.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.TextPrimary) ?: 0)
        binding.emailText.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.TextSecondary) ?: 0)
    }

    fun selectEmail() {
        currentSelected = 2
        binding.phoneText.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.TextSecondary) ?: 0)
        binding.emailText.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.TextPrimary) ?: 0)
    }


    class PhoneNumberClickListener(delayInterval: Long, val group: PhoneEmailSelectGroup): DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return

            // Tapping the option that is already selected does nothing, so the callback fires only
            // on a real change.
            if (group.currentSelected != 1) {
                group.selectPhone()
                group.selectListener(group.currentSelected)
            }
        }
    }

    class EmailClickListener(delayInterval: Long, val group: PhoneEmailSelectGroup): DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return

            if (group.currentSelected != 2) {
                group.selectEmail()
                group.selectListener(group.currentSelected)
            }
        }
    }
}
