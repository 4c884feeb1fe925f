/*
 * Holds request-side paging arguments: an optional cursor string plus optional page and size
 * numbers, read by Gson from cursor, page and size. writeToParcel and PagingParamCreator agree on
 * this order: cursor first, then page and size, each as a flag int followed by the value only when
 * present.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PagingParam(
        @SerializedName("cursor") private var cursor: String? = null,
        @SerializedName("page") private var page: Int? = null,
        @SerializedName("size") private var size: Int? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingParam> = PagingParamCreator()
    }

    class PagingParamCreator : Parcelable.Creator<PagingParam> {
        override fun createFromParcel(parcel: Parcel): PagingParam {
            val __cursor: String? = parcel.readString()
            val __pageFlag: Int = parcel.readInt()
            // For example, page = 2 with size = null is parsed from the ints 1, 2, 0. A flag of 0
            // means no value int follows.
            val __page: Int? = if (__pageFlag == 0) null else parcel.readInt()
            val __sizeFlag: Int = parcel.readInt()
            val __size: Int? = if (__sizeFlag == 0) null else parcel.readInt()
            return PagingParam(
                    __cursor,
                    __page,
                    __size
            )
        }

        override fun newArray(size: Int): Array<PagingParam?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cursor)
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(page!!)
        }
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(size!!)
        }
    }
}
