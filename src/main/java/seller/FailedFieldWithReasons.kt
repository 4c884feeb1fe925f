/*
 * Holds an optional AccountDeleteState field name with its list of failure reason strings and
 * parcels them in that order. The enum travels as a 0/1 marker plus, when present, its constant
 * name. The list travels in the parcel's string-list format.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.AccountDeleteState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FailedFieldWithReasons(
    @SerializedName("field_name")
       private val fieldName: AccountDeleteState? = null,
    @SerializedName("biz_failed_reasons")
       private val bizFailedReasons: List<String> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (fieldName == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(fieldName.name)
        }

        dest.writeStringList(bizFailedReasons)
    }

    companion object CREATOR : Parcelable.Creator<FailedFieldWithReasons> {
        override fun createFromParcel(source: Parcel): FailedFieldWithReasons {
            val fieldName = if (source.readInt() == 0) {
                null
            } else {
                AccountDeleteState.valueOf(source.readString()!!)
            }
            // The list property is non-null, so writeStringList writes a real size and this read
            // expects a list back, including an empty one when there are no reasons.
            val bizFailedReasons = source.createStringArrayList()!!
            return FailedFieldWithReasons(
                fieldName,
                bizFailedReasons
            )
        }

        override fun newArray(size: Int): Array<FailedFieldWithReasons?> = arrayOfNulls(size)
    }
}
