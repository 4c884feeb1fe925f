package com.selralin.seller

/** A page's say on the popups over it: whether they show there, and whether they are held back for now. */
interface PopupCondition {
    fun showPopup(): Boolean

    fun isPopupBlocked(): Boolean
}
