/*
 * Holds one record of translation-language fields. Gson fills it by the serialized names, and it
 * passes between components as a Parcelable. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TranslateLangInfo(
    @SerializedName("starling_key")
    val starlingKey: String? = null,
    @SerializedName("target_langs")
    val targetLangs: List<String> = emptyList(),
    @SerializedName("translated_lang")
    val translatedLang: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(starlingKey)
        // The list is non-null when written, which is why the creator can assert that
        // createStringArrayList is non-null.
        out.writeStringList(targetLangs)
        out.writeString(translatedLang)
    }

    companion object CREATOR : Parcelable.Creator<TranslateLangInfo> {
        override fun createFromParcel(parcel: Parcel) = TranslateLangInfo(
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TranslateLangInfo>(size)
    }
}
