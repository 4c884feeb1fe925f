/*
 * Collects the reasons a business onboarding failed: free-text reasons, per-field reasons, and the
 * optional ID types of the person and the business owner. The parcel holds the string list, then
 * the count and entries of FailedFieldWithReasons, then each ID type as a presence int followed by
 * its enum name when present. createFromParcel reads in that order, so changing one side alone
 * misaligns every later field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.IdType

data class OnboardBizFailedMsg(
    @SerializedName("failed_reasons") val failedReasons: List<String> = emptyList(),
    @SerializedName("failed_fields_with_reasons") val failedFieldsWithReasons: List<FailedFieldWithReasons> = emptyList(),
    @SerializedName("personal_id_type") val personalIdType: IdType? = null,
    @SerializedName("biz_owner_id_type") val bizOwnerIdType: IdType? = null
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<OnboardBizFailedMsg> = OnboardBizFailedMsgCreator() }
    class OnboardBizFailedMsgCreator : Parcelable.Creator<OnboardBizFailedMsg> {
        override fun createFromParcel(parcel: Parcel): OnboardBizFailedMsg {
            return OnboardBizFailedMsg(
                parcel.createStringArrayList()!!,
                parcel.readInt().let { size ->
                    MutableList(size) {
                        FailedFieldWithReasons.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else IdType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else IdType.valueOf(parcel.readString()!!)
            )
        }
        override fun newArray(size: Int): Array<OnboardBizFailedMsg?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(failedReasons)
        parcel.writeInt(failedFieldsWithReasons.size)
        failedFieldsWithReasons.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        personalIdType?.let { parcel.writeInt(1); parcel.writeString(it.name) }
            ?: parcel.writeInt(0)
        bizOwnerIdType?.let { parcel.writeInt(1); parcel.writeString(it.name) }
            ?: parcel.writeInt(0)
    }
}
