/*
 * Pairs a withdrawal reason type with its display text, read from JSON by Gson and moved between
 * components as a Parcelable or a Serializable. writeToParcel and ParcelCreator.createFromParcel
 * share one field order: a 0/1 marker, then the enum name only when the marker is 1, then the
 * text.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.ReasonType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlobalSellerWithdrawReasonConfig(

    @SerializedName("reason_type")
    val reasonType: ReasonType? = null,

    @SerializedName("reason_text")
    val reasonText: String? = null,
) : Parcelable, Serializable {


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalSellerWithdrawReasonConfig) return false
        if (reasonType != other.reasonType) return false
        if (reasonText != other.reasonText) return false
        return true
    }

    /**
     * When reasonType is null the hash is just reasonText's hash, and it is 0 when both fields are
     * null.
     */
    override fun hashCode(): Int {
        var result = reasonType?.hashCode() ?: 0
        result = 31 * result + (reasonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GlobalSellerWithdrawReasonConfig(reasonType=$reasonType, reasonText=$reasonText)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (reasonType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reasonType.name)
        }
        parcel.writeString(reasonText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalSellerWithdrawReasonConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GlobalSellerWithdrawReasonConfig> {
        /**
         * The marker is read first so that a null reasonType consumes no string. valueOf throws if
         * the stored name matches no ReasonType constant.
         */
        override fun createFromParcel(parcel: Parcel): GlobalSellerWithdrawReasonConfig {
            return GlobalSellerWithdrawReasonConfig(
                if (parcel.readInt() == 0) null else ReasonType.valueOf(parcel.readString()!!),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GlobalSellerWithdrawReasonConfig?> = arrayOfNulls(size)
    }

}
