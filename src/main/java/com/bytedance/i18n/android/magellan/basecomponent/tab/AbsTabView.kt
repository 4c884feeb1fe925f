/*
 * Base tab view that turns each setSelected call into showSelected or showUnselected, after the
 * framework has stored the selected flag, so subclasses only draw the two states.
 */
package com.bytedance.i18n.android.magellan.basecomponent.tab

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import badge.BadgeType

abstract class AbsTabView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            showSelected()
        } else {
            showUnselected()
        }
    }

    abstract fun showSelected()
    abstract fun showUnselected()
    /**
     * Does nothing here; tabs that have no badge can leave it unoverridden.
     */
    open fun setBadge(number: Int, dotType: BadgeType) {

    }

}
