/*
 * Tab view that inflates TabItemBinding into itself and switches the icon, title color and title
 * font between the selected and unselected states, with either a dot or a count badge on top.
 * Instances come only from FACTORY.create, which stores the title and icon resources before
 * bindViews reads them. The title font in both states depends on the isLoading flag of the home
 * service from ServiceRegistry, which is read again on every state change.
 */
package com.bytedance.i18n.android.magellan.basecomponent.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import badge.BadgeType
import com.bytedance.i18n.android.magellan.basecomponent.databinding.TabItemBinding
import app.home.HomeTabService as IHomeService
import app.registry.ServiceRegistry
import res.ColorRes

class SimpleTabView private constructor(context: Context) : AbsTabView(context) {

    /**
     * Assigned only in bindViews; calling any state or badge method before that throws, because
     * the lateinit property is not yet initialized.
     */
    private lateinit var _binding: TabItemBinding

    /**
     * -1 marks a resource as unset; create replaces all three before bindViews reads them.
     */
    private var titleRes: Int = -1
    private var selectedIconRes: Int = -1
    private var unselectedIconRes: Int = -1

    private fun bindViews() {
        clipChildren = false
        _binding = TabItemBinding.inflate(LayoutInflater.from(context), this)
        _binding.tabTitle.text = context.getString(titleRes)
        if (isSelected) {
            showSelected()
        } else {
            showUnselected()
        }
    }

    override fun showSelected() {
        _binding.iconView.setIconRes(selectedIconRes)
        if (ServiceRegistry.first(IHomeService::class.java, "com/selralin/seller/business/home/IHomeService").isLoading) {
            _binding.tabTitle.setMuxFont(802)
            _binding.tabTitle.setTextColorRes(ColorRes.textColorSelectedHome)
        } else {
            _binding.tabTitle.setMuxFont(82)
            _binding.tabTitle.setTextColorRes(ColorRes.textColorSelected)
        }
        // Variant 0 is the dot that setBadge sets, so selecting a tab hides its dot while a count
        // badge stays visible.
        if (_binding.badgeView.variant == 0) {
            _binding.badgeView.visibility = View.GONE
        }
    }

    override fun setBadge(number: Int, dotType: BadgeType) {
        if (dotType == BadgeType.DOT) {
            // A dot appears only when no positive count is showing and the tab is unselected;
            // otherwise the call changes nothing.
            if (_binding.badgeView.count <= 0 && !isSelected) {
                _binding.badgeView.variant = 0
                _binding.badgeView.visibility = View.VISIBLE
            }
        } else {
            _binding.badgeView.variant = 1
            _binding.badgeView.count = number
            // A zero or negative count hides the badge, but the count is still stored.
            if (number <= 0) {
                _binding.badgeView.visibility = View.GONE
            } else {
                _binding.badgeView.visibility = View.VISIBLE
            }
        }
    }

    override fun showUnselected() {
        _binding.iconView.setIconRes(unselectedIconRes)
        _binding.tabTitle.setTextColorRes(ColorRes.textColorUnselected)
        if (ServiceRegistry.first(IHomeService::class.java, "com/selralin/seller/business/home/IHomeService").isLoading) {
            _binding.tabTitle.setMuxFont(802)
        } else {
            _binding.tabTitle.setMuxFont(81)
        }
    }

    fun isTitleTruncated(): Boolean {
        val tvTitle = _binding.tabTitle

        // original text width
        val textWidth = tvTitle.paint.measureText(tvTitle.text.toString())

        // width available for the text
        val availableWidth = tvTitle.width - tvTitle.paddingLeft - tvTitle.paddingRight

        // Example: a 120px text in a 100px view with 10px padding on each side leaves 80px, so the
        // result is true. Before layout the width is 0, availableWidth is negative and the result
        // is false.
        return textWidth > availableWidth && availableWidth > 0
    }

    fun setTitleVisibility(visible: Boolean) {
        _binding.tabTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object FACTORY {
        fun create(context: Context, iconUnSelectedRes: Int, iconSelectedRes: Int, @StringRes titleRes: Int): SimpleTabView {
            return SimpleTabView(context).apply {
                this.titleRes = titleRes
                this.selectedIconRes = iconSelectedRes
                this.unselectedIconRes = iconUnSelectedRes
                bindViews()
            }
        }
    }
}
