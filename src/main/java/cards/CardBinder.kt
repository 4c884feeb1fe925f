package cards

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.selralin.seller.R
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepTipsCardBinding
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepTipsCardItemBinding

/** Fills one card of the shop closure's notice pages: its title (none when null) and a row per tip, the last without divider. */
object CardBinder {
    fun bind(card: AccountDeleteStepTipsCardBinding, title: CharSequence?, tips: List<CharSequence>) {
        card.textView.isVisible = title != null
        card.textView.text = title
        card.container.removeAllViews()
        tips.forEachIndexed { index, tip ->
            val item = AccountDeleteStepTipsCardItemBinding.bind(
                LayoutInflater.from(card.root.context).inflate(R.layout.account_delete_step_tips_card_item, card.container, false)
            )
            item.textView.text = tip
            item.divider.isVisible = index < tips.size - 1
            card.container.addView(item.root)
        }
    }
}
