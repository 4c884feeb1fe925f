/*
 * Wraps a single optional org-account verification object, mapped by Gson and passed around as a
 * Parcelable. Because the value may be null, the parcel starts with an int flag. A 0 means absent,
 * and nothing else follows. A 1 means the nested object's own data follows. The creator checks
 * that flag before reading anything further.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BindOrgAccountData constructor(
    @SerializedName(value = "creator_verify_data")
    val creatorVerifyData: VerifyOrgAccountData? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BindOrgAccountData) {
            return false
        }
        if (creatorVerifyData != other.creatorVerifyData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null value gives a hash of 0, matching equals, which treats two null wrappers as
        // equal.
        var result = creatorVerifyData?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "BindOrgAccountData(creatorVerifyData=$creatorVerifyData)"
    }

    class BindOrgAccountDataCreator : Parcelable.Creator<BindOrgAccountData> {
        /**
         * A flag of 0 builds an instance holding null; any other value reads the nested object
         * from the parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            if (parcel.readInt() == 0) BindOrgAccountData(null) else BindOrgAccountData(
                VerifyOrgAccountData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<BindOrgAccountData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindOrgAccountData> = BindOrgAccountDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, null writes a single 0 and nothing else; a present value writes 1 and then
        // the object's own fields.
        creatorVerifyData.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
