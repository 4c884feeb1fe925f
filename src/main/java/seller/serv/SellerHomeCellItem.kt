/*
 * Holds one entry inside a SellerHomeCell, read from JSON and passed as a Parcelable or
 * Serializable. writeToParcel and CellItemCreator use the same field order. The nullable count and
 * the nullable icon each carry a 0/1 presence flag, so null survives the round trip.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerHomeCellItem(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("action_key")
    private val actionKey: String? = null,
    @SerializedName("icon")
    private val icon: Image? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // writeInt cannot carry null, so a flag comes first; a count of 5 writes 1 then 5, while
        // null writes only 0.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(url)
        dest.writeString(actionKey)
        // The icon gets the same flag, and when present it is written with Image's own parcel
        // format.
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerHomeCellItem> = CellItemCreator()
    }

    class CellItemCreator : Parcelable.Creator<SellerHomeCellItem> {
        /**
         * The fields are read back as name, count flag and value, url, actionKey, then icon flag
         * and Image; this order must match writeToParcel.
         */
        override fun createFromParcel(source: Parcel): SellerHomeCellItem {
            return SellerHomeCellItem(
                name = (source.readString()),
                count = (if (source.readInt() == 0) null else source.readInt()),
                url = (source.readString()),
                actionKey = (source.readString()),
                icon = (if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source))
            )
        }

        override fun newArray(size: Int): Array<SellerHomeCellItem?> {
            return arrayOfNulls(size)
        }
    }
}
