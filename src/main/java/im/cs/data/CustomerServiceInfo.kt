/*
 * Holds the profile of one customer service agent parsed from JSON, and carries it between Android
 * components through a Parcel or through Java serialization. Each field's JSON key is fixed by its
 * SerializedName annotation. writeToParcel and createFromParcel share a fixed field order, so any
 * field that is added, removed or moved has to change both methods the same way.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AgentStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments and
 * each field stays null until it is set.
 */
data class CustomerServiceInfo(
    @SerializedName("im_customer_service_id")
    val imCustomerServiceId: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("status")
    val status: AgentStatus? = null,
    @SerializedName("oec_customer_service_id")
    val oecCustomerServiceId: String? = null,
    @SerializedName("im_shop_id")
    val imShopId: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("is_first_login")
    val isFirstLogin: Boolean? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("is_tsp")
    val isTsp: Boolean? = null,
) : Parcelable, Serializable {

    // Nullable values are written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written directly because Parcel.writeString records a null itself; only the
        // enum and the two booleans need the explicit flag.
        parcel.writeString(imCustomerServiceId)
        parcel.writeString(screenName)
        parcel.writeString(avatarUrl)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its name, and AgentStatus.valueOf on the read side throws if
            // the name matches no constant.
            parcel.writeString(status.name)
        }
        parcel.writeString(oecCustomerServiceId)
        parcel.writeString(imShopId)
        parcel.writeString(locale)
        if (isFirstLogin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With the flag, a Boolean takes two ints: null is a single 0, false is 1 then 0, and
            // true is 1 then 1.
            parcel.writeInt(if (isFirstLogin) 1 else 0)
        }
        parcel.writeString(email)
        if (isTsp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTsp) 1 else 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CustomerServiceInfoCreator : Parcelable.Creator<CustomerServiceInfo> {
        // Static field required by the Parcelable protocol
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerServiceInfo> = this

        /**
         * Reads the values back in exactly the order writeToParcel wrote them. For example, a flag
         * of 0 before the status yields null and reads no string, while a flag of 1 passes the
         * next string to AgentStatus.valueOf.
         */
        override fun createFromParcel(parcel: Parcel): CustomerServiceInfo {
            return CustomerServiceInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AgentStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CustomerServiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
