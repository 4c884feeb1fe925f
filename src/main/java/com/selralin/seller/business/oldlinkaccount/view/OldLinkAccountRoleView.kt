/*
 * A role card built on LinearLayout that shows a title and a formatted quota; whether it can be
 * used depends on the quota. The title and the quota format are read from MuxRoleView attributes
 * at construction. setQuota reformats the subtitle and enables the view only for positive quotas.
 * setSelected mirrors selection onto the inner views, and getMaxTextWidth gives the group the text
 * width it uses to choose a layout.
 */
package com.selralin.seller.business.oldlinkaccount.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.magellan.infra.mux_business.R
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxLinkAccountRoleLayoutBinding
import kotlin.math.max

class OldLinkAccountRoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Starts at 10 and is applied by the setQuota call in init, so a new view is enabled until
     * given a quota of zero or less.
     */
    private var quota = 10
    private var quotaFormat: String
    private val binding: MuxLinkAccountRoleLayoutBinding

    init {
        val viewFromLayout = View.inflate(context, R.layout.mux_link_account_role_layout, this)
        binding = MuxLinkAccountRoleLayoutBinding.bind(viewFromLayout.findViewById(R.id.root))

        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MuxRoleView,
        )

        // Holds the title string read from attributes; the string is set as text directly.
        val titleResId = typeArray.getString(R.styleable.MuxRoleView_roleTitle)
        quotaFormat = typeArray.getString(R.styleable.MuxRoleView_roleQuotaFormat) ?: ""
        typeArray.recycle()

        binding.titleView.run {
            setText(titleResId)
        }

        setQuota(quota)
    }

    fun setQuota(quota: Int) {
        this.quota = quota

        binding.subtitleView.run {
            val quotaText = String.format(quotaFormat, this@OldLinkAccountRoleView.quota)
            setText(quotaText)
        }

        // Example: setQuota(0) disables the container, both texts and the view itself, so
        // selectFirstEnabled in the group skips it.
        val isEnabled = this.quota > 0
        binding.container.isEnabled = isEnabled
        binding.titleView.isEnabled = isEnabled
        binding.subtitleView.isEnabled = isEnabled
        super.setEnabled(isEnabled)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.container.isSelected = selected
        binding.titleView.isSelected = selected
        binding.subtitleView.isSelected = selected
    }

    fun getMaxTextWidth(): Float {
        // Measures the current strings in pixels with each TextView's paint, ignoring padding and
        // line wrapping.
        val titleWidth = binding.titleView.paint.measureText(binding.titleView.text.toString())
        val quotaWidth = binding.subtitleView.paint.measureText(binding.subtitleView.text.toString())
        return max(titleWidth, quotaWidth)
    }
}
