package com.selralin.seller.business.outreach.impl.ui.popup

/**
 * button action when user clicked [OutreachSheetPopup]
 */
internal sealed class SheetButtonAction {

    /**
     * callback returns true to let the click perform the popup action and dismiss the sheet.
     */
    data class SimpleSheetButtonAction(val name: String, val callback: () -> Boolean, val isPrimary: Boolean) : SheetButtonAction()

}
