/*
 * Groups RTS packages under one main order id. It parcels the id, then a package count, then each
 * RTSPackage through that class's own writeToParcel. createFromParcel reads the count and calls
 * RTSPackage.createFromParcel that many times, so the nested layout has to be the same on both
 * sides.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RTSMainOrder(
    @SerializedName("main_order_id") val mainOrderId: String = "",
    @SerializedName("rts_packages") val rtsPackages: List<RTSPackage> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainOrderId)
        // Writing the size first lets the reader presize the ArrayList and stop after exactly that
        // many packages; three packages write 3 followed by three package records.
        parcel.writeInt(rtsPackages.size)
        rtsPackages.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RTSMainOrder> {
        override fun createFromParcel(parcel: Parcel): RTSMainOrder {
            val mainOrderId = parcel.readString()!!
            val length = parcel.readInt()
            return RTSMainOrder(
                mainOrderId,
                ArrayList<RTSPackage>(length).apply {
                    // 0..length - 1 runs length times, and it is empty when length is 0.
                    for (i in 0..length - 1) {
                        add(
                            RTSPackage.createFromParcel(parcel)
                        )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RTSMainOrder?> {
            return arrayOfNulls(size)
        }
    }
}
