package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds whether translation is switched on, plus its type and its source and target languages. The
 * nullable Boolean is parcelled as ints ahead of the three strings.
 */
data class TranslationConfig(
    @SerializedName("is_open_translation")
    val isOpenTranslation: Boolean? = null,
    @SerializedName("translation_type")
    val translationType: String? = null,
    @SerializedName("translation_source_lang")
    val translationSourceLang: String? = null,
    @SerializedName("translation_target_lang")
    val translationTargetLang: String? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<TranslationConfig> {
        override fun createFromParcel(parcel: Parcel): TranslationConfig {
            return TranslationConfig(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranslationConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isOpenTranslation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpenTranslation) 1 else 0)
        }

        // These strings come after the Boolean ints and are read back in the same order.
        parcel.writeString(translationType)
        parcel.writeString(translationSourceLang)
        parcel.writeString(translationTargetLang)
    }

    override fun describeContents(): Int {
        return 0
    }


}
