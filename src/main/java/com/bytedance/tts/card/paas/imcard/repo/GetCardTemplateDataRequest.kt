/*
 * Carries a request for card template data: card meta and card data strings, plus an optional
 * conversation id, server message id and request source, each named for JSON through Gson.
 * writeToParcel writes the four strings and then the optional Int. The creator must read them back
 * in exactly that order, because the parcel has no field names.
 */
package com.bytedance.tts.card.paas.imcard.repo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCardTemplateDataRequest(
        @SerializedName("card_meta")
        private val cardMeta: String,
        @SerializedName("card_data")
        private val cardData: String,

        @SerializedName("conv_short_id")
        private val convShortId: String?,
        @SerializedName("server_msg_id")
        private val serverMsgId: String?,

        @SerializedName("card_req_source")
        private val cardReqSource: Int?

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardMeta)
        parcel.writeString(cardData)
        parcel.writeString(convShortId)
        parcel.writeString(serverMsgId)
        // A present value is written as 1 followed by the value; null is written as a single 0
        parcel.writeInt(
                cardReqSource?.run {
                    parcel.writeInt(1)
                    this
                } ?: 0
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCardTemplateDataRequest> =
                GetCardTemplateDataRequestCreator()
    }

    class GetCardTemplateDataRequestCreator : Parcelable.Creator<GetCardTemplateDataRequest> {
        override fun createFromParcel(parcel: Parcel): GetCardTemplateDataRequest {
            // Arguments are read in the same order writeToParcel wrote them. A null read for card
            // meta or card data becomes an empty string, so construction never fails on the two
            // non-null fields.
            return GetCardTemplateDataRequest(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                            .takeIf { it != 0 }
                            ?.let {
                                // This runs only when the flag is non-zero. For example, source 3
                                // is stored as 1 then 3, so this second read returns 3. A 0 flag
                                // gives null and reads no further Int.
                                parcel.readInt()
                            }
            )
        }

        override fun newArray(size: Int): Array<GetCardTemplateDataRequest?> {
            return arrayOfNulls(size)
        }
    }
}
