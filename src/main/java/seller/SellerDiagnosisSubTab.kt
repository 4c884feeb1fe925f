/*
 * Holds one seller diagnosis sub-tab, filled by Gson from the sub_tab_type and sub_tab_name keys
 * and passed between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: a presence flag, the optional enum name, then the
 * sub-tab name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.StringUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerDiagnosisSubTab(
    @SerializedName("sub_tab_type")
    val subTabType: StringUtil? = null,
    @SerializedName("sub_tab_name")
    val subTabName: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisSubTab> =
            object : Parcelable.Creator<SellerDiagnosisSubTab> {
                override fun createFromParcel(parcel: Parcel): SellerDiagnosisSubTab {
                    // Reads in write order. A flag of 0 means subTabType was null and no name
                    // string follows. Any other flag reads the StringUtil name, which !! requires
                    // to be non-null.
                    return SellerDiagnosisSubTab(
                        subTabType = parcel.readInt().takeIf { it != 0 }?.let { StringUtil.valueOf(parcel.readString()!!) },
                        subTabName = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SellerDiagnosisSubTab?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0 or 1 lets the reader tell a null subTabType apart without consuming a string.
        if (subTabType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(subTabType.name)
        }
        parcel.writeString(subTabName)
    }
}
