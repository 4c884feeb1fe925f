/*
 * Carries how a shipment is handed over, either a pickup type with a time window or drop-off
 * details, and copies it through an Android Parcel. writeToParcel writes three optional fields,
 * each behind an int presence marker, then four nullable strings directly. createFromParcel reads
 * the same sequence, so field order and markers must stay in step between the two methods.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import logistics.PickUpType
import com.google.gson.annotations.SerializedName

/**
 * [pickupStartTime]: Pick-up time start
 * [pickupEndTime]: Pick-up time end
 */
data class CollectMethodInfo(
    @SerializedName("pickup_type") private val pickupType: PickUpType? = null,
    @SerializedName("pickup_start_time") private val pickupStartTime: Long? = null,
    @SerializedName("pickup_end_time") private val pickupEndTime: Long? = null,
    // Drop off
    @SerializedName("drop_off_point_url") private val dropOffPointUrl: String? = null,
    @SerializedName("drop_off_code") private val dropOffCode: String? = null,
    @SerializedName("qr_code_url") private val qrCodeUrl: String? = null,
    @SerializedName("drop_off_expire_date") private val dropOffExpireDate: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pickupType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        // The times are written as longs behind a marker, so a missing time reads back as null
        // instead of 0.
        pickupStartTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        pickupEndTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        // These strings need no marker because writeString and readString carry null themselves.
        parcel.writeString(this.dropOffPointUrl)
        parcel.writeString(this.dropOffCode)
        parcel.writeString(this.qrCodeUrl)
        parcel.writeString(this.dropOffExpireDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CollectMethodInfo> {
        override fun createFromParcel(parcel: Parcel): CollectMethodInfo {
            return CollectMethodInfo(
                pickupType = when(parcel.readInt()) {
                    // A marker of 0 skips the name; otherwise the name is read and mapped with
                    // valueOf, which throws IllegalArgumentException if it matches no PickUpType
                    // constant.
                    0 -> null
                    else -> PickUpType.valueOf(parcel.readString()!!)
                },
                pickupStartTime = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                pickupEndTime = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                dropOffPointUrl = parcel.readString(),
                dropOffCode = parcel.readString(),
                qrCodeUrl = parcel.readString(),
                dropOffExpireDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CollectMethodInfo?> = arrayOfNulls(size)
    }
}
