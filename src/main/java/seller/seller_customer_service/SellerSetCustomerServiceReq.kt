/*
 * Carries a seller's customer-service profile: nickname, avatar, two alert values and four
 * auto-translation options. The JSON keys differ in case from the property names, for example
 * nickName for nickname. Nullable numbers and booleans are parceled behind an int presence flag so
 * that null survives the round trip. The nullable language strings rely on Parcel's own null
 * handling.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller request to set the customer service settings
 */
data class SellerSetCustomerServiceReq(
        @SerializedName(value = "nickName")
        val nickname: String = "",
        @SerializedName(value = "avatar")
        val avatar: String = "",
        @SerializedName(value = "voiceAlert")
        val voicealert: Long? = null,
        @SerializedName(value = "popAlert")
        val popalert: Long? = null,
        @SerializedName(value = "autoTransChatBox")
        val autotranschatbox: Boolean? = null,
        @SerializedName(value = "autoTransInputBox")
        val autotransinputbox: Boolean? = null,
        @SerializedName(value = "autoTransShowLang")
        val autotransshowlang: String? = null,
        @SerializedName(value = "autoTransTransLang")
        val autotranstranslang: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.nickname)
        out.writeString(this.avatar)
        // Each nullable field costs one flag int, plus its value only when present. For example,
        // voicealert = 5 writes 1 and then 5L, while null writes only 0.
        if (this.voicealert == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.voicealert)
        }

        if (this.popalert == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.popalert)
        }

        // Booleans have no nullable parcel form, so a present value is written as a second int, 1
        // for true and 0 for false.
        if (this.autotranschatbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.autotranschatbox) 1 else 0)
        }

        if (this.autotransinputbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.autotransinputbox) 1 else 0)
        }
        out.writeString(this.autotransshowlang)
        out.writeString(this.autotranstranslang)
    }

    override fun toString() = "SellerSetCustomerServiceReq(nickname=$nickname, avatar=$avatar, voicealert=$voicealert, popalert=$popalert" +
            ", autotranschatbox=$autotranschatbox, autotransinputbox=$autotransinputbox, autotransshowlang=$autotransshowlang" +
            ", autotranstranslang=$autotranstranslang)"

    companion object CREATOR : Parcelable.Creator<SellerSetCustomerServiceReq> {
        /**
         * Arguments are evaluated left to right, so each flag read is followed at once by its
         * value read, matching writeToParcel. Reordering either side would shift every later
         * field.
         */
        override fun createFromParcel(parcel: Parcel) = SellerSetCustomerServiceReq(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else (parcel.readInt()) != 0,
                if (parcel.readInt() == 0) null else (parcel.readInt()) != 0,
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerSetCustomerServiceReq>(size)
    }
}
