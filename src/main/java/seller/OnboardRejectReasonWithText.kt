/*
 * Holds onboarding rejection reasons, both as plain strings and as per-field entries. It supports
 * JSON, Parcel and Java serialization and value equality. The parcel writes the string list first
 * and then a counted list of RejectFieldWithReasons, and createFromParcel reads them back in that
 * order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OnboardRejectReasonWithText(
    @SerializedName("reject_reasons")
    private val rejectReasons: List<String> = emptyList(),

    @SerializedName("reject_fields_with_reasons")
    private val rejectFieldsWithReasons: List<RejectFieldWithReasons> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardRejectReasonWithText) return false

        if (rejectReasons != other.rejectReasons) return false
        if (rejectFieldsWithReasons != other.rejectFieldsWithReasons) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rejectReasons.hashCode()
        result = 31 * result + rejectFieldsWithReasons.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnboardRejectReasonWithText(rejectReasons=$rejectReasons, rejectFieldsWithReasons=$rejectFieldsWithReasons)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings use the built-in string-list encoding. The field entries use a manual size
        // prefix followed by each entry's own writeToParcel, because they are custom Parcelables.
        parcel.writeStringList(rejectReasons)
        parcel.writeInt(rejectFieldsWithReasons.size)
        rejectFieldsWithReasons.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<OnboardRejectReasonWithText> {

        /**
         * createStringArrayList is asserted non-null, which holds because writeStringList always
         * received a non-null list here. The loop then reads exactly as many field entries as the
         * stored count.
         */
        override fun createFromParcel(parcel: Parcel): OnboardRejectReasonWithText {
            return OnboardRejectReasonWithText(
                rejectReasons = parcel.createStringArrayList()!!,
                rejectFieldsWithReasons = arrayListOf<RejectFieldWithReasons>().apply { repeat(parcel.readInt()) { add(
                    RejectFieldWithReasons.CREATOR.createFromParcel(parcel)) } },
            )
        }

        override fun newArray(size: Int): Array<OnboardRejectReasonWithText?> {
            return arrayOfNulls(size)
        }
    }
}
