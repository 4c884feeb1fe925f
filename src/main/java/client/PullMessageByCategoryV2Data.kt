/*
 * Holds a new-message flag, a list of CategoryDetail entries and an optional focus-setting flag.
 * The values are mapped from JSON with Gson and parcelled in that field order. Each CategoryDetail
 * is written by its own writeToParcel and read back through CategoryDetail.CREATOR, so the reader
 * depends on that class reading exactly what it wrote.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PullMessageByCategoryV2Data(
    @SerializedName("has_new_message")
    val hasNewMessage: Boolean = false,
    @SerializedName("list_details")
    val listDetails: List<CategoryDetail> = listOf(),
    @SerializedName("has_focus_setting")
    val hasFocusSetting: Boolean? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // hasNewMessage is non-null, so it takes a single int with no presence flag.
        parcel.writeInt(if (hasNewMessage) 1 else 0)
        parcel.writeInt(listDetails.size)
        for (detail in listDetails) {
            detail.writeToParcel(parcel, flags)
        }
        // Nullable value is preceded by a presence flag
        if (hasFocusSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasFocusSetting) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PullMessageByCategoryV2Data> {
            override fun createFromParcel(parcel: Parcel): PullMessageByCategoryV2Data {
                return PullMessageByCategoryV2Data(
                    hasNewMessage = parcel.readInt() != 0,
                    listDetails = parcel.readInt().let { size ->
                        val list = ArrayList<CategoryDetail>(size)
                        repeat(size) {
                            list.add(CategoryDetail.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    hasFocusSetting = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PullMessageByCategoryV2Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
