/*
 * Renders the registration policy area: a checkbox icon next to a region-specific legal text, with
 * a fixed hint stacked vertically. The checkbox state lives in a private flag that starts as true.
 * Only the debounced icon click listener flips it, and that listener then notifies checkListener
 * and rebuilds the icon through MuxIconConfigurator so the drawn icon follows the new state. The
 * texts are filled only by bindCountry, because init just inflates the layout and wires the click.
 */
package com.selralin.seller.business.account.impl.business.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.databinding.AccountRegisterWelcomePolicyTextBinding
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory
import ui.legal.LegalTextBuilder
import dimension.DimensionUtils
import app.region2.CountryModel
import resources.IdRes
import app.resources4.LayoutIds
import app.resources.ResourceIds
import mux.spans.MovementMethods

class RegisterWelcomePolicyText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: AccountRegisterWelcomePolicyTextBinding

    private var checked: Boolean = true

    var checkListener: (Boolean) -> Unit = {}
        set

    val isChecked
        get() = checked

    init {
        LayoutInflater.from(context).inflate(LayoutIds.account_register_welcome_policy_text, this, true)
        binding = AccountRegisterWelcomePolicyTextBinding.bind(this)
        // With clipChildren turned off, child views can draw past this layout's bounds.
        clipChildren = false
        orientation = VERTICAL

        binding.iconView.setOnClickListener(CheckClickListener(300, this))
    }

    fun bindCountry(countryModel: CountryModel) {
        binding.primaryText.setMuxFont(61)
        binding.secondaryText.setMuxFont(61)

        binding.secondaryText.setText(ResourceIds.policyHint)
        // The primary text depends on the country's region, so calling bindCountry again with
        // another country replaces it.
        binding.primaryText.text = LegalTextBuilder.getLegalText(context, countryModel.region)
        binding.primaryText.movementMethod = MovementMethods
    }

    class MuxIconConfigurator(val text: RegisterWelcomePolicyText): (MuxIconBuilder) -> Unit {
        override fun invoke(muxIcon: MuxIconBuilder) {
            configureIcon(muxIcon)
        }

        private fun configureIcon(muxIcon: MuxIconBuilder) {
            // Both sides are 16dp converted to pixels with the system display metrics and then
            // rounded. For example, 16dp at density 2.0 gives 32px.
            val size = 16.0f
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)
            muxIcon.setWidth(DimensionUtils.round(width))
            muxIcon.setHeight(DimensionUtils.round(height))
            // The icon is chosen when the builder runs, so it reflects isChecked at that moment.
            muxIcon.setIconRes(if (text.isChecked) IdRes.icon_checkbox_selected else IdRes.icon_checkbox_default)
        }
    }

    class CheckClickListener(delayInterval: Long, val text: RegisterWelcomePolicyText): DebouncedClickListener(delayInterval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return

            // The flag is flipped before the callback runs, so checkListener receives the new
            // value: if the flag was true, it becomes false and false is passed.
            text.checked = !(text.isChecked)
            text.checkListener(text.isChecked)
            text.binding.iconView.setMuxIcon(MuxIconFactory.createIconBuilder(MuxIconConfigurator(text)))
        }
    }
}
