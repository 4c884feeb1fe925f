/*
 * Wraps one nullable flag that reports whether a shop name is repeated, parcelled as a presence
 * marker followed by the value.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 校验店铺名称传输数据
 *
 * @property isRepeated 是否重复
 */
data class VerifyOnboardShopNameData (
    // 是否重复
    @SerializedName("is_repeated")
    val isRepeated: Boolean? = null

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The non-null branch writes the marker 1 itself before yielding the value, so null gives
        // one int 0, true gives 1,1 and false gives 1,0.
        val code = if (isRepeated == null) { 0 } else { parcel.writeInt(1); if (isRepeated) 1 else 0 }
        parcel.writeInt(code)
    }

    class OnboardShopNameDataCreator: Parcelable.Creator<VerifyOnboardShopNameData> {
        override fun createFromParcel(parcel: Parcel): VerifyOnboardShopNameData {
            val has = parcel.readInt()
            // The second int is read only when the marker is non-zero, matching the one- or
            // two-int layout.
            val isRepeated: Boolean? = if (has == 0) { null } else { parcel.readInt() != 0 }

            return VerifyOnboardShopNameData(isRepeated = isRepeated)
        }

        override fun newArray(size: Int): Array<VerifyOnboardShopNameData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyOnboardShopNameData> = OnboardShopNameDataCreator()
    }

}
