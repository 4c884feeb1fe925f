/*
 * Wraps the user-conversations response data so it can be passed in a Parcel or through Java
 * serialization, with Gson filling the field from the JSON key data. The parcel form is an int
 * presence flag followed by the nested object's own parcelled fields, which
 * UserConversationsResqCreator reads back in the same order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import base_info.GetUserConversationsData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @property data 返回数据
 */
data class RealBuyerGetUserConversationsResq(
    @SerializedName("data")
    val data: GetUserConversationsData? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the nested object follows
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetUserConversationsResq> = UserConversationsResqCreator()
    }

    class UserConversationsResqCreator : Parcelable.Creator<RealBuyerGetUserConversationsResq> {
        override fun createFromParcel(parcel: Parcel): RealBuyerGetUserConversationsResq {
            // A 0 flag means data was null; otherwise GetUserConversationsData.CREATOR must
            // consume exactly what data.writeToParcel wrote, or every later read from this parcel
            // shifts.
            return RealBuyerGetUserConversationsResq(
                if (parcel.readInt() == 0) null else GetUserConversationsData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RealBuyerGetUserConversationsResq?> {
            return arrayOfNulls(size)
        }
    }
}
