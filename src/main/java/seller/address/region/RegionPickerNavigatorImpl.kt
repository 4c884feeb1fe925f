/*
 * Implements the navigator by passing district picking to DistrictPickerFragment.show and address
 * editing to NewAddressActivity.launch. Before launching, the two address flags are collapsed into
 * one integer mode.
 */
package seller.address.region

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.selralin.seller.business.sellerinfo.address.edit.NewAddressActivity
import com.selralin.seller.business.sellerinfo.region_picker.DistrictPickerFragment

import logistics.data.District

internal class RegionPickerNavigatorImpl : RegionPickerNavigator {

    override fun showDistrictPicker(
        activity: FragmentActivity,
        title: String,
        initGeoIds: List<District>,
        onSelect: (List<District>) -> Unit,
        onDismiss: (DialogInterface) -> Unit,
    ) {
        // The argument order differs from this method's own, with the title going last after both
        // callbacks.
        DistrictPickerFragment
                .show(
                        activity,
                        initGeoIds,
                        onSelect,
                        onDismiss,
                        title
                )
    }

    override fun openAddressEditActivityWithNextSchema(
        context: Context,
        nextSchema: String?,
        buttonType: Int?,
        hasPickUpAddress: Boolean,
        hasReturnAddress: Boolean,
    ) {
        // The mode is 0 when neither address exists, 1 when only a return address exists, and 2
        // whenever a pickup address exists. For example, pickup true with return false gives 2, so
        // hasReturnAddress has no effect once pickup is set.
        val addressMode = when {
            !hasPickUpAddress && !hasReturnAddress -> 0
            !hasPickUpAddress -> 1
            else -> 2
        }

        NewAddressActivity.launch(context, nextSchema, buttonType, addressMode)

    }
}
