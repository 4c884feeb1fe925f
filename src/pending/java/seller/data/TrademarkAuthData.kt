/*
 * Holds a VerifyStatus relationship that defaults to OWNER, a list of SenseFile certificates and
 * an optional expiration date string, all filled by Gson. The parcel holds the relationship name,
 * then the list size, then each SenseFile as written by its own writeToParcel, then the date. The
 * creator reads these in exactly that order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import enums.VerifyStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrademarkAuthData(
    @SerializedName("relationship")val relationship: VerifyStatus = VerifyStatus.OWNER,
    @SerializedName("certificate_files")val certificateFiles: List<SenseFile> = emptyList(),
    @SerializedName("auth_expiration_date")val authExpirationDate: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(relationship.name)
        parcel.writeInt(certificateFiles.size)
        // Files are written back to back after the count, so the reader depends on
        // SenseFile.CREATOR reading exactly what each writeToParcel wrote.
        certificateFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(authExpirationDate)

    }
    override fun describeContents() = 0

    class TrademarkAuthDataCreator: Parcelable.Creator<TrademarkAuthData> {
        override fun createFromParcel(parcel: Parcel): TrademarkAuthData {
            // The relationship is never null, so it is written without a presence flag and read
            // with !!.
            val relationshipFromParcel = VerifyStatus.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val certificateFilesFromParcel: MutableList<SenseFile> = ArrayList(size)
            for (i in 0 until size) {
                certificateFilesFromParcel.add(SenseFile.CREATOR.createFromParcel(parcel))
            }
            val authExpirationDateFromParcel = parcel.readString()
            return TrademarkAuthData(relationshipFromParcel, certificateFilesFromParcel, authExpirationDateFromParcel)
        }
        override fun newArray(size: Int): Array<TrademarkAuthData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TrademarkAuthData> = TrademarkAuthDataCreator()
    }
}
