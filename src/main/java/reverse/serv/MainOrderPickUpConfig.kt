/*
 * Describes pick-up and drop-off options for a set of main orders and packages, and turns them
 * into a Parcel in a fixed order that the creator reads back. String lists use the platform's
 * string-list encoding, and the PickUpTime list uses a count plus each item's own encoding.
 * Nullable strings use plain writeString, and the two Booleans take one int each.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MainOrderPickUpConfig (
    @SerializedName("main_order_ids")
    private var mainOrderIds: List<String> = emptyList(),

    @SerializedName("pkg_ids")
    private var pkgIds: List<String> = emptyList(),

    @SerializedName("drop_off_point_url")
    private var dropOffPointUrl: String? = null,

    @SerializedName("drop_off_desc")
    private var dropOffDesc: String? = null,

    @SerializedName("pick_up_desc")
    private var pickUpDesc: String? = null,

    @SerializedName("pick_up_time")
    private var pickUpTime: List<PickUpTime> = emptyList(),

    @SerializedName("time_zone")
    private var timeZone: String? = null,

    @SerializedName("pick_up_tel")
    private var pickUpTel: String? = null,

    @SerializedName("is_pick_up_supported")
    private var isPickUpSupported: Boolean = false,

    @SerializedName("is_drop_off_supported")
    private var isDropOffSupported: Boolean = false,

) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A string list written here is read back by createStringArrayList; the non-null
        // assertions on read hold because these lists are never null.
        parcel.writeStringList(mainOrderIds)
        parcel.writeStringList(pkgIds)
        parcel.writeString(dropOffPointUrl)
        parcel.writeString(dropOffDesc)
        parcel.writeString(pickUpDesc)
        parcel.writeInt(pickUpTime.size)
        for (item in pickUpTime) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(timeZone)
        parcel.writeString(pickUpTel)
        // Booleans are stored as 1 or 0 and read back as "not 0".
        parcel.writeInt(if (isPickUpSupported) 1 else 0)
        parcel.writeInt(if (isDropOffSupported) 1 else 0)
    }

    class MainOrderPickUpConfigCreator : Parcelable.Creator<MainOrderPickUpConfig>{
        override fun createFromParcel(parcel: Parcel): MainOrderPickUpConfig {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // this argument order is the read order and must match writeToParcel; moving one
            // argument shifts every read after it.
            return MainOrderPickUpConfig(
                mainOrderIds = parcel.createStringArrayList()!!,
                pkgIds = parcel.createStringArrayList()!!,
                dropOffPointUrl = parcel.readString(),
                dropOffDesc = parcel.readString(),
                pickUpDesc = parcel.readString(),
                pickUpTime = mutableListOf<PickUpTime>().apply {
                    // Reads the count first, then builds that many PickUpTime items, so an empty
                    // list reads only the 0.
                    repeat(parcel.readInt()) {
                        add(PickUpTime.CREATOR.createFromParcel(parcel))
                    }
                },
                timeZone = parcel.readString(),
                pickUpTel = parcel.readString(),
                isPickUpSupported = parcel.readInt() != 0,
                isDropOffSupported = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MainOrderPickUpConfig?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MainOrderPickUpConfig> = MainOrderPickUpConfigCreator()
    }

}
