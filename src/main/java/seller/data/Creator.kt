/*
 * Holds a creator record parsed by Gson through the SerializedName keys, and passes it between
 * Android components as a Parcelable. It is also Serializable. writeToParcel and
 * CreatorParcelCreator.createFromParcel walk the seven fields in the same order. Strings are
 * written directly, while each nullable Boolean is encoded as a presence flag plus an optional
 * value. Any field added or moved must be handled in both methods.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Creator(@SerializedName("creator_id")
                   val creatorId: String? = null,
                   @SerializedName("creator_name")
                   val creatorName: String? = null,
                   @SerializedName("email")
                   private val email: String? = null,
                   @SerializedName("has_live_auth")
                   private val hasLiveAuth: Boolean? = null,
                   @SerializedName("has_permission_self_selling")
                   private val hasPermissionSelfSelling: Boolean? = null,
                   @SerializedName("oec_id")
                   val oecId: String? = null,
                   @SerializedName("abnormal_reason")
                   val abnormalReason: String? = null) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creatorId)
        parcel.writeString(creatorName)
        parcel.writeString(email)
        // A nullable Boolean takes one or two ints. For example, null writes only 0, false writes
        // 1 then 0, and true writes 1 then 1.
        if (hasLiveAuth != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasLiveAuth!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (hasPermissionSelfSelling != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPermissionSelfSelling!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(oecId)
        parcel.writeString(abnormalReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<seller.data.Creator> = CreatorParcelCreator()
    }

    class CreatorParcelCreator : Parcelable.Creator<seller.data.Creator> {
        override fun createFromParcel(parcel: Parcel): seller.data.Creator {
            // Kotlin evaluates arguments left to right. Each nullable Boolean therefore reads its
            // flag first, and reads the value int only when the flag is nonzero, which mirrors
            // writeToParcel.
            return seller.data.Creator(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<seller.data.Creator?> {
            return arrayOfNulls(size)
        }
    }
}
