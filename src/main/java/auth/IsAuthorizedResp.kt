/*
 * Holds an is-authorized response: status fields st, code and msg plus an optional data object.
 * Parceling writes the three fields and then an int marker, and the nested object's field follows
 * only when the marker is 1, so everything goes into one flat stream.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IsAuthorizedResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: IsAuthorizedRealResp? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.st)
        parcel.writeInt(this.code)
        parcel.writeString(this.msg)
        // presence marker for the optional data block
        if (this.data == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            // Writes the nested fields straight into this parcel rather than as a separate
            // parcelable, so the reader must call the nested CREATOR at exactly this position.
            this.data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IsAuthorizedResp> {
        override fun createFromParcel(parcel: Parcel): IsAuthorizedResp = IsAuthorizedResp(
            st = parcel.readInt(),
            code = parcel.readInt(),
            msg = parcel.readString()!!,
            data = if (parcel.readInt() == 0) null else IsAuthorizedRealResp.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<IsAuthorizedResp?> {
            return arrayOfNulls(size)
        }


    }
}
