/*
 * A linear layout that shows a title built from a quota count and a subtitle, draws itself
 * disabled when the quota is not positive, and passes its selected state to the inner container
 * and both text views; binding and quotaFormat are lateinit, so reading them before they are
 * assigned throws.
 */
package account.role

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxLinkAccountRoleLayoutBinding
import kotlin.math.max

@SuppressLint("CustomViewStyleable")
class AccountRoleView : LinearLayout {

    private lateinit var binding: MuxLinkAccountRoleLayoutBinding
    private var quota = 0
    private lateinit var quotaFormat: String

    protected constructor() : super(null)

    /**
     * Formats the count into the title with quotaFormat, e.g. a format of "%d left" and input 3
     * gives "3 left"; a count of 0 or less disables the container, both texts and this view
     * together, and any positive count re-enables all four.
     */
    private fun setQuota(input: Int) {
        quota = input
        binding.titleView.text = String.format(quotaFormat, quota)
        if (quota > 0) {
            binding.container.isEnabled = true
            binding.subtitleView.isEnabled = true
            binding.titleView.isEnabled = true
            isEnabled = true
        } else {
            binding.container.isEnabled = false
            binding.subtitleView.isEnabled = false
            binding.titleView.isEnabled = false
            isEnabled = false
        }
    }

    /**
     * Measures each text with its own view's paint, so differing font sizes count, and returns the
     * wider width in pixels.
     */
    fun getMaxTextWidth(): Float {
        return max(binding.subtitleView.paint.measureText(binding.subtitleView.text.toString()), binding.titleView.paint.measureText(binding.titleView.text.toString()))
    }

    /**
     * Sets the same flag on the container and both text views so their state-based drawables and
     * colours follow this view.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.container.isSelected = selected
        binding.subtitleView.isSelected = selected
        binding.titleView.isSelected = selected
    }
}
