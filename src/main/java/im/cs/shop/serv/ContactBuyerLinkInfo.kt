/*
 * Holds buyer-contact link details decoded from JSON by the @SerializedName keys and passes them
 * between Android components as a Parcelable: the unread flag goes in first as an int, followed by
 * the four strings.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ContactBuyerLinkInfo(
    @SerializedName("has_un_read")
    val hasUnRead: Boolean = false,

    @SerializedName("url_pc")
    val urlPc: String = "",

    @SerializedName("url_tik_tok_app")
    val urlTikTokApp: String = "",

    @SerializedName("url_seller_app")
    val urlSellerApp: String = "",

    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Here 1 means true; on reading, any non-zero value comes back as true.
        parcel.writeInt(if (hasUnRead) 1 else 0)
        parcel.writeString(urlPc)
        parcel.writeString(urlTikTokApp)
        parcel.writeString(urlSellerApp)
        parcel.writeString(imBuyerId)
    }
    companion object CREATOR : Parcelable.Creator<ContactBuyerLinkInfo> {
        /**
         * These positional reads must follow the order in writeToParcel. Each !! holds because
         * every string was written from a non-null field.
         */
        override fun createFromParcel(parcel: Parcel) = ContactBuyerLinkInfo(parcel.readInt() != 0,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<ContactBuyerLinkInfo>(size)
    }
}
