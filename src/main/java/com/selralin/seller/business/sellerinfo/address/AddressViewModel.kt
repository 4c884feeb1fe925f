/*
 * Keeps the visible address page in AddressState, and keeps the warehouse and add mode for the
 * edit page in fields beside that state. Each start method sets these fields before calling
 * setState, so a subscriber that reads them on the page change sees the new values.
 */
package com.selralin.seller.business.sellerinfo.address

import com.bytedance.assem.arch.viewModel.AssemViewModel
import seller.data.Warehouse
import app.address.AddressPage
import app.address.AddressState

class AddressViewModel : AssemViewModel<AddressState>() {

    /** the data of the editing address **/
    private var editingWarehouse: Warehouse? = null

    /** the mode to enter edit page **/
    private var addMode: Int? = null

    fun getAddMode(): Int? {
        return addMode
    }

    fun getEditingWarehouse(): Warehouse? {
        return editingWarehouse
    }

    fun startAdd(mode: Int) {
        addMode = mode
        // Adding starts from no warehouse, which clears data left from an earlier edit.
        editingWarehouse = null
        setState { setAddState() }
    }

    fun showManagement() {
        setState { setManagementState() }
    }

    fun startEdit(editingWarehouse: Warehouse?) {
        // Clearing addMode means a save from this edit returns to management, because only mode 0
        // closes the activity.
        this.addMode = null
        this.editingWarehouse = editingWarehouse
        setState { setEditState() }
    }

    override fun initialState(): AddressState = AddressState()
}

private fun AddressState.setManagementState(): AddressState {
    return this.copy(currentPage = AddressPage.MANAGEMENT)
}

private fun AddressState.setEditState(): AddressState {
    return this.copy(currentPage = AddressPage.EDIT)
}

private fun AddressState.setAddState(): AddressState {
    return this.copy(currentPage = AddressPage.EDIT)
}
