/*
 * Wraps the list of AccountManagerInfo entries read from the am_infos JSON key. It parcels them as
 * a count followed by each entry, and createFromParcel reads them back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetSellerAmInfoData(
        @SerializedName("am_infos")
        val amInfos: List<AccountManagerInfo> = listOf(),
) : Parcelable, Serializable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amInfos.size)
        for (info in amInfos) {
            info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion object CREATOR makes Kotlin emit the static CREATOR field that Android
    // requires, without needing @JvmField.
    companion object CREATOR : Parcelable.Creator<GetSellerAmInfoData> {
        override fun createFromParcel(parcel: Parcel): GetSellerAmInfoData {
            val size = parcel.readInt()
            val amInfos = ArrayList<AccountManagerInfo>(size)
            var index = 0
            while (index != size) {
                amInfos.add(AccountManagerInfo.CREATOR.createFromParcel(parcel))
                index++
            }
            return GetSellerAmInfoData(amInfos)
        }

        override fun newArray(size: Int): Array<GetSellerAmInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
