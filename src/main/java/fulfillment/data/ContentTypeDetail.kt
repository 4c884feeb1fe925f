/*
 * Pairs a document type with an optional result status and copies both through an Android Parcel
 * as enum constant names. The content type always has a value and is written without a marker,
 * while the status is preceded by a 1 or 0 presence marker; createFromParcel reads the same order.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import app.shipping.DocumentType
import app.chat.model2.ResultCode
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ContentTypeDetail(
    @SerializedName("content_type") private val contentType: DocumentType = DocumentType.ShippingLabel,
    @SerializedName("status") private val status: ResultCode? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType.name)
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ContentTypeDetail> {
        override fun createFromParcel(parcel: Parcel): ContentTypeDetail {
            return ContentTypeDetail(
                DocumentType.valueOf(parcel.readString()!!),
                when (parcel.readInt()) {
                    // A marker of 0 yields null; otherwise the next string is mapped back with
                    // valueOf.
                    0 -> null
                    else -> ResultCode.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<ContentTypeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
