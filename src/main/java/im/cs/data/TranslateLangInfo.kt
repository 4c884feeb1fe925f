/*
 * Holds a key, the list of target languages and the language already translated to. They are
 * parcelled as a string, a string list and a string, in that order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TranslateLangInfo(
    @SerializedName("starling_key")
    val starlingKey: String? = null,
    @SerializedName("target_langs")
    val targetLangs: List<String> = emptyList(),
    @SerializedName("translated_lang")
    val translatedLang: String? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<TranslateLangInfo> {
        override fun createFromParcel(parcel: Parcel): TranslateLangInfo {
            return TranslateLangInfo(
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranslateLangInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starlingKey)
        parcel.writeStringList(targetLangs)
        parcel.writeString(translatedLang)
    }

    override fun describeContents(): Int {
        return 0
    }


}
