/*
 * Wraps an optional pick-up config under "pick_up_conf"; the parcel holds a presence int and, only
 * when that int is 1, the config's own parcel form.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListMainOrderPickUpConfigResponseData(
    @SerializedName("pick_up_conf")
    var pickUpConf: MainOrderPickUpConfig? = null
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 marks a missing config, 1 a present one
        val pickUpConf = this.pickUpConf
        if (pickUpConf == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pickUpConf.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListMainOrderPickUpConfigResponseData> {
        override fun createFromParcel(parcel: Parcel): ListMainOrderPickUpConfigResponseData {
            // Any nonzero flag counts as present, so the config body is read only after a nonzero
            // flag, matching the writer, and a null config comes back as null.
            return ListMainOrderPickUpConfigResponseData(
                if (parcel.readInt() == 0) null else MainOrderPickUpConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ListMainOrderPickUpConfigResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
