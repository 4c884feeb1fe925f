/*
 * Models a trademark record in which every field is optional: identifying strings, an owner name,
 * three Long values and a TrademarkStatus enum, mapped to JSON keys by Gson, compared by value and
 * parcelled for Android. Strings go into the parcel directly because Parcel accepts null strings,
 * while each Long and the enum are preceded by a presence int of 0 or 1. createFromParcel mirrors
 * writeToParcel field for field, so adding or reordering a field means editing both.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import model.enums.TrademarkStatus
import com.google.gson.annotations.SerializedName

/**
 * The !! on the nullable Long properties in writeToParcel runs only inside a null check, where the
 * compiler already smart-casts them, which is the warning suppressed here.
 */
@Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
class Trademark(
        @SerializedName("brand_id")
        private val brandId: String? = null,
        @SerializedName("trademark_id")
        private val trademarkId: String? = null,
        @SerializedName("trademark_register_num")
        private val trademarkRegisterNum: String? = null,
        @SerializedName("trademark_name")
        private val trademarkName: String? = null,
        @SerializedName("source")
        private val source: String? = null,
        @SerializedName("owner_name")
        private val ownerName: String? = null,
        @SerializedName("application_date")
        private val applicationDate: Long? = null,
        @SerializedName("expiry_date")
        private val expiryDate: Long? = null,
        @SerializedName("status")
        private val status: TrademarkStatus? = null,
        @SerializedName("binding_time")
        private val bindingTime: Long? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trademark) return false

        if (brandId != other.brandId) return false
        if (trademarkId != other.trademarkId) return false
        if (trademarkRegisterNum != other.trademarkRegisterNum) return false
        if (trademarkName != other.trademarkName) return false
        if (source != other.source) return false
        if (ownerName != other.ownerName) return false
        if (applicationDate != other.applicationDate) return false
        if (expiryDate != other.expiryDate) return false
        // Status is an enum, so this compares constants by identity.
        if (status != other.status) return false
        if (bindingTime != other.bindingTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 when brandId is null; every later step also adds 0 for a null field, so an
        // all-null Trademark hashes to 0.
        var result = brandId?.hashCode() ?: 0
        result = 31 * result + (trademarkId?.hashCode() ?: 0)
        result = 31 * result + (trademarkRegisterNum?.hashCode() ?: 0)
        result = 31 * result + (trademarkName?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (applicationDate?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (bindingTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Trademark(brandId=$brandId, trademarkId=$trademarkId, trademarkRegisterNum=$trademarkRegisterNum, trademarkName=$trademarkName, source=$source, ownerName=$ownerName, applicationDate=$applicationDate, expiryDate=$expiryDate, status=$status, bindingTime=$bindingTime)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no presence marker, because Parcel records a null string itself and
        // readString returns it as null.
        out.writeString(brandId)
        out.writeString(trademarkId)
        out.writeString(trademarkRegisterNum)
        out.writeString(trademarkName)
        out.writeString(source)
        out.writeString(ownerName)
        // Each Long is written as 1 plus the value, or as just 0. For example, an applicationDate
        // of 1000 writes the int 1 and then the long 1000, while null writes only the int 0.
        if (applicationDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(applicationDate!!)
        }
        if (expiryDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expiryDate!!)
        }
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its constant name, not its ordinal. Reordering TrademarkStatus
            // constants therefore does not change what is read back, but renaming one does.
            out.writeString(status.name)
        }
        if (bindingTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bindingTime!!)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<Trademark> = object : Parcelable.Creator<Trademark> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<Trademark?>(size)
            // Reads in writeToParcel's order; the six strings come back as null wherever null was
            // written.
            override fun createFromParcel(parcel: Parcel): Trademark {
                val brandId = parcel.readString()
                val trademarkId = parcel.readString()
                val trademarkRegisterNum = parcel.readString()
                val trademarkName = parcel.readString()
                val source = parcel.readString()
                val ownerName = parcel.readString()
                var applicationDate: Long? = null
                if (parcel.readInt() != 0) {
                    applicationDate = parcel.readLong()
                }
                var expiryDate: Long? = null
                if (parcel.readInt() != 0) {
                    expiryDate = parcel.readLong()
                }
                var status: TrademarkStatus? = null
                if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // TrademarkStatus constant, for example after a constant is renamed between
                    // writing and reading.
                    status = TrademarkStatus.valueOf(parcel.readString()!!)
                }
                var bindingTime: Long? = null
                if (parcel.readInt() != 0) {
                    bindingTime = parcel.readLong()
                }
                return Trademark(brandId, trademarkId, trademarkRegisterNum, trademarkName, source, ownerName, applicationDate, expiryDate, status, bindingTime)
            }
        }
    }
}
