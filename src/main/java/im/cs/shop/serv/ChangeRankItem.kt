/*
 * Pairs an id with a rank, both non-null strings, for JSON mapping and Parcel transfer. Writing
 * and reading both put id before rank.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ChangeRankItem(
        @SerializedName("id")
        private val id: String = "",
        @SerializedName("rank")
        private val rank: String = "",
): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeRankItem> {
        override fun createFromParcel(parcel: Parcel): ChangeRankItem {
            // Both fields are non-null when written, so these !! reads throw only if the parcel
            // does not follow this layout.
            return ChangeRankItem(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChangeRankItem?> {
            return arrayOfNulls(size)
        }
    }

}
