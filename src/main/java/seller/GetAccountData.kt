/*
 * Wraps one optional AppAccountSetting and parcels it behind a 0/1 presence marker. The payload
 * itself is handed to that type's own writeToParcel and CREATOR.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.AppAccountSetting

data class GetAccountData(
    @SerializedName("account")
        private var account: AppAccountSetting? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (account == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // account is a var, so Kotlin cannot smart-cast it after the null check above; hence
            // the !! on this call.
            account!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAccountData> {
        override fun createFromParcel(source: Parcel): GetAccountData {
            val account = if (source.readInt() == 0) {
                null
            } else {
                AppAccountSetting.CREATOR.run { createFromParcel(source) }
            }
            return GetAccountData(
                account
            )
        }

        override fun newArray(size: Int): Array<GetAccountData?> = arrayOfNulls(size)
    }
}
