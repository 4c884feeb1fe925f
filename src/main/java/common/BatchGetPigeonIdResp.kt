/*
 * Holds a response with the status fields st, code and msg plus an optional nested data payload,
 * with JSON keys mapped by Gson and the object passable through Android parcels. The private
 * parcel constructor must read in the exact order writeToParcel writes: two ints, one string, then
 * a 0/1 presence flag, followed by the payload only when the flag is 1.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchGetPigeonIdResp(
        @SerializedName("st") val st: Int = 0,
        @SerializedName("code") val code: Int = 0,
        @SerializedName("msg") val msg: String = "",
        @SerializedName("data") val data: BatchGetPigeonIdRealResp? = null
): Parcelable, Serializable{
    /**
     * msg is asserted non-null on read because writeToParcel writes the non-null msg property.
     */
    private constructor(parcel: Parcel) : this(
        (parcel.readInt()),
        (parcel.readInt()),
        (parcel.readString()!!),
        with(parcel) { if (readInt() == 0 ) null else BatchGetPigeonIdRealResp.CREATOR.createFromParcel(this)}
        )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(st)
        dest.writeInt(code)
        dest.writeString(msg)

        if (data == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BatchGetPigeonIdResp> = object : Parcelable.Creator<BatchGetPigeonIdResp> {
            override fun createFromParcel(source: Parcel) = BatchGetPigeonIdResp(source)
            override fun newArray(size: Int) = arrayOfNulls<BatchGetPigeonIdResp>(size)
        }
    }



}
