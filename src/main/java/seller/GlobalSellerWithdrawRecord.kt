/*
 * Holds one withdrawal record, made of a status and a withdrawal time kept as a string. Both are
 * private, so this class exposes them only through equals, hashCode, toString and parcelling. Gson
 * fills them by reflection through the serialized names. The Parcel form is a 0/1 marker, then the
 * status name when present, then the time.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.common.codes.WithdrawStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlobalSellerWithdrawRecord(
    @SerializedName("status")
    private val status: WithdrawStatus? = null,

    @SerializedName("withdraw_time")
    private val withdrawTime: String? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The time is compared as text, so two differently formatted strings for the same moment count
     * as different records.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalSellerWithdrawRecord) return false
        if (status != other.status) return false
        if (withdrawTime != other.withdrawTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (withdrawTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GlobalSellerWithdrawRecord(status=$status, withdrawTime=$withdrawTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        parcel.writeString(withdrawTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalSellerWithdrawRecord> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GlobalSellerWithdrawRecord> {
        /**
         * Reads the marker before deciding whether a status name follows, mirroring writeToParcel;
         * withdrawTime comes back null when null was written.
         */
        override fun createFromParcel(parcel: Parcel): GlobalSellerWithdrawRecord {
            return GlobalSellerWithdrawRecord(
                if (parcel.readInt() == 0) null else WithdrawStatus.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GlobalSellerWithdrawRecord?> = arrayOfNulls(size)
    }

}
