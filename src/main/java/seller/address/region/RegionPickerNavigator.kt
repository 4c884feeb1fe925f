/*
 * Declares navigation to a district picker dialog and to the address edit screen. The picker
 * reports chosen districts through onSelect and dismissal through onDismiss. The edit screen
 * receives an optional follow-up schema and flags for existing addresses.
 */
package seller.address.region

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import logistics.data.District

interface RegionPickerNavigator {

    fun showDistrictPicker(
        activity: FragmentActivity,
        title: String,
        initGeoIds: List<District>,
        onSelect: (List<District>) -> Unit,
        onDismiss: (DialogInterface) -> Unit,
    )

    fun openAddressEditActivityWithNextSchema(
        context: Context,
        nextSchema: String?,
        buttonType: Int? = null,
        hasPickUpAddress: Boolean = false,
        hasReturnAddress: Boolean = false,
    )
}
