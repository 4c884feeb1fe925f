/*
 * Holds the result of pulling category messages, read from JSON through the annotated keys, and
 * copies it through an Android Parcel. writeToParcel puts the fields in a fixed order and
 * createFromParcel reads them back in that same order: the new-message flag, then the detail
 * count, then each CategoryDetail's own parcel data, then the optional focus flag.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PullTaskMsgByCategoryData(
    @SerializedName("has_new_message") val hasNewMessage: Boolean = false,
    @SerializedName("list_details") val listDetails: List<CategoryDetail> = listOf(),
    @SerializedName("has_focus_setting") val hasFocusSetting: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(if (hasNewMessage) 1 else 0)
            // The count tells the reader how many CategoryDetail entries to rebuild; a count of
            // zero gives an empty list.
            writeInt(listDetails.count())
            listDetails.forEach {
                it.writeToParcel(parcel, flags)
            }
            // A null flag is written as a single 0; otherwise a 1 marker precedes the value
            writeInt(when (val focusSetting = hasFocusSetting) {
                null -> 0
                else -> {
                    writeInt(1)
                    if (focusSetting) 1 else 0
                }
            })
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for it when unparcelling
         * this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PullTaskMsgByCategoryData> = PullTaskMsgByCategoryDataCreator()
    }

    class PullTaskMsgByCategoryDataCreator : Parcelable.Creator<PullTaskMsgByCategoryData> {
        override fun createFromParcel(parcel: Parcel): PullTaskMsgByCategoryData {
            return PullTaskMsgByCategoryData(
                hasNewMessage = (parcel.readInt() != 0),
                listDetails = (0 until parcel.readInt()).mapTo(ArrayList()) {
                    CategoryDetail.CREATOR.createFromParcel(parcel)
                },
                hasFocusSetting = when (parcel.readInt()) {
                    0 -> null
                    else -> (parcel.readInt() != 0)
                }
            )
        }

        override fun newArray(size: Int): Array<PullTaskMsgByCategoryData?> {
            return arrayOfNulls(size)
        }
    }
}
