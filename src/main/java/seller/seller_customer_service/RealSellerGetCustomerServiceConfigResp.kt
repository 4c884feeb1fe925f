/*
 * Holds a seller customer-service configuration response whose fields Gson fills from the JSON
 * keys given in @SerializedName, and which can be passed as an Android Parcelable or as a Java
 * Serializable. writeToParcel and CREATOR.createFromParcel must match field for field and in the
 * same order. The two non-null fields are written first. Each nullable field follows as an int
 * presence flag, 1 for present and 0 for null, and its value is written only when the flag is 1.
 * Adding or reordering a field means editing both methods together.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetCustomerServiceConfigResp(
    @SerializedName("maxServiceNum")
    val maxServiceNum: Long = 0,
    @SerializedName("pigeonCid")
    val pigeonCid: String = "",
    @SerializedName("maxServiceNumMinimum")
    val maxServiceNumMinimum: Long? = null,
    @SerializedName("maxServiceNumMaximum")
    val maxServiceNumMaximum: Long? = null,
    @SerializedName("maxServiceNumProposed")
    val maxServiceNumProposed: Long? = null,
    @SerializedName("appPushSwitch")
    val appPushSwitch: Boolean? = null,
    @SerializedName("appPushEffectiveTime")
    val appPushEffectiveTime: Long? = null,
    @SerializedName("appPushExpiredTime")
    val appPushExpiredTime: Long? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RealSellerGetCustomerServiceConfigResp> {
            // Reads in exactly the order writeToParcel writes; one mismatched read shifts every
            // later field. The !! on pigeonCid assumes a string was written in that slot.
            override fun createFromParcel(parcel: Parcel) = RealSellerGetCustomerServiceConfigResp(
                maxServiceNum = parcel.readLong(),
                pigeonCid = parcel.readString()!!,
                maxServiceNumMinimum = parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                maxServiceNumMaximum = parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                maxServiceNumProposed = parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                appPushSwitch = parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                appPushEffectiveTime = parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                appPushExpiredTime = parcel.readInt().let { if (it != 0) parcel.readLong() else null }
            )

            override fun newArray(size: Int) = arrayOfNulls<RealSellerGetCustomerServiceConfigResp?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(maxServiceNum)
        dest.writeString(pigeonCid)
        // For example, maxServiceNumMinimum = 5 writes 1 then 5L, while null writes only 0, so the
        // reader must not read a long after a 0 flag.
        maxServiceNumMinimum?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        maxServiceNumMaximum?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        maxServiceNumProposed?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        // The Boolean uses two ints: true writes 1,1, false writes 1,0, and null writes just 0.
        // This keeps false distinct from null.
        appPushSwitch?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        appPushEffectiveTime?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        appPushExpiredTime?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
    }
}
