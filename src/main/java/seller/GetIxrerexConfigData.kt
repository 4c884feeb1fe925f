/*
 * Holds three optional Boolean switches named by JSON keys. Each one is parcelled as a presence
 * flag plus a value, so null, false and true stay distinct across a Parcel round trip.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetIxrerexConfigData(

    @SerializedName("is_ixrerex_on")
    private val isIxrerexOn: Boolean? = null,

    @SerializedName("is_selfie_with_id_on")
    private val isSelfieWithIdOn: Boolean? = null,

    @SerializedName("is_add_biz_owner_info")
    private val isAddBizOwnerInfo: Boolean? = null

) : Parcelable, Serializable {
    /**
     * Each argument reads two ints: the first says whether the value exists and the second gives
     * it, with any nonzero value read as true. The order of the three must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isIxrerexOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present false is written as 1 then 0, while null is written as a single 0 with no
            // value int after it.
            parcel.writeInt(if (isIxrerexOn) 1 else 0)
        }
        if (isSelfieWithIdOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelfieWithIdOn) 1 else 0)
        }
        if (isAddBizOwnerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAddBizOwnerInfo) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetIxrerexConfigData> {
        override fun createFromParcel(parcel: Parcel): GetIxrerexConfigData {
            return GetIxrerexConfigData(parcel)
        }

        override fun newArray(size: Int): Array<GetIxrerexConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
