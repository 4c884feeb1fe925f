/*
 * Carries one keyed cell entry that Gson fills from JSON by the SerializedName keys and that
 * Android passes between components as a Parcel. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in that same order, so the two methods must change
 * together. Each list is written as a count followed by that many nested records.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.CellContentType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InfoItem(
    @SerializedName("key")
    private var key: String = "",
    @SerializedName("value")
    private var value: String = "",
    @SerializedName("type")
    private var type: CellContentType = CellContentType.Normal,
    @SerializedName("image_list")
    private var imageList: List<Image> = listOf(),
    @SerializedName("icon_list")
    private var iconList: List<Icon> = listOf(),
    @SerializedName("item_key")
    private var itemKey: String? = null,
    @SerializedName("link")
    private var link: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        // The enum is written by name, so valueOf on the reading side throws if that constant no
        // longer exists.
        parcel.writeString(type.name)
        // The count lets the reader know how many Image records to pull, so an empty list writes
        // only 0.
        parcel.writeInt(imageList.size)
        imageList.forEach { element ->
            element.writeToParcel(parcel, flags)
        }
        parcel.writeInt(iconList.size)
        iconList.forEach { element ->
            element.writeToParcel(parcel, flags)
        }
        parcel.writeString(itemKey)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoItem> {
        override fun createFromParcel(parcel: Parcel): InfoItem {
            return InfoItem(
                parcel.readString()!!,
                parcel.readString()!!,
                CellContentType.valueOf(parcel.readString()!!),
                ArrayList<Image>().apply {
                    // For example, a count of 2 reads two Image records before the icon count is
                    // read.
                    repeat (parcel.readInt()) {
                        this.add(Image.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<Icon>().apply {
                    repeat (parcel.readInt()) {
                        this.add(Icon.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
