/*
 * Holds a title and an ordered list of ModalFrame entries, filled by Gson from the title and
 * content_list keys and passed between Android components as a Parcelable. writeToParcel writes
 * the title, then the list size, then each frame, and ModalInfoCreator reads them back in that
 * order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ModalInfo(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("content_list") private val contentList: List<ModalFrame> = listOf()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalInfo> = ModalInfoCreator()
    }

    class ModalInfoCreator : Parcelable.Creator<ModalInfo> {
        override fun createFromParcel(parcel: Parcel): ModalInfo {
            val __title: String? = parcel.readString()
            // The count written by writeToParcel says how many frames follow. With 0 the range
            // 0..-1 is empty, so an empty list is built and nothing more is read.
            val __contentListSize: Int = parcel.readInt()
            val __contentList: List<ModalFrame> = ArrayList<ModalFrame>(__contentListSize).also {
                for (i in 0..(__contentListSize - 1)) {
                    it.add(ModalFrame.CREATOR.createFromParcel(parcel))
                }
            }
            return ModalInfo(
                    __title,
                    __contentList
            )
        }

        override fun newArray(size: Int): Array<ModalInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(contentList.size)
        for (i in contentList) {
            i.writeToParcel(out, flags)
        }
    }
}
