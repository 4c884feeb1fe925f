/*
 * Wraps a seller record, its logo review status and an optional application exception as
 * Gson-mapped fields that can also be written to a Parcel. All three fields are nullable and
 * encoded the same way: a 0 int for null, or a 1 followed by the payload, with the enum carried as
 * its name. createFromParcel reads them back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import app.seller.enums.ReviewStatus

import com.google.gson.annotations.SerializedName

import seller.data.AppException
import seller.data.Seller

data class GetSellerData(
    @SerializedName("seller")
    var seller: Seller? = null,
    @SerializedName("logo_audit_status")
    var logoAuditStatus: ReviewStatus? = null,
    @SerializedName("exception")
    var exception: AppException? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSellerData> {
            override fun newArray(size: Int): Array<GetSellerData?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GetSellerData {
                val seller: Seller? = (if (source.readInt() == 0) null else Seller.CREATOR.createFromParcel(source))
                // valueOf throws if the stored name is not a ReviewStatus constant. The !! relies
                // on writeToParcel always following a 1 flag with the enum's non-null name.
                val logoAuditStatus: ReviewStatus? = (if (source.readInt() == 0) null else ReviewStatus.valueOf(source.readString()!!))
                val exception: AppException? = (if (source.readInt() == 0) null else AppException.CREATOR.createFromParcel(source))
                return GetSellerData(
                    seller,
                    logoAuditStatus,
                    exception
                )
            }
        }
    }

    /**
     * A return of 0 means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Read each mutable property once so the null check and the write see the same value
        val currentSeller = seller
        if (currentSeller == null) {
            writeInt(0)
        } else {
            writeInt(1)
            currentSeller.writeToParcel(this, flags)
        }
        val currentLogoAuditStatus = logoAuditStatus
        if (currentLogoAuditStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(currentLogoAuditStatus.name)
        }
        val currentException = exception
        if (currentException == null) {
            writeInt(0)
        } else {
            writeInt(1)
            currentException.writeToParcel(this, flags)
        }
    }
}
