/*
 * Holds an original text with its list of Translation entries, for Gson mapping, value comparison
 * and Parcelable transfer. The parcel layout is the origin string, then a count, then each
 * Translation written by its own writeToParcel. createFromParcel reads it back in that order using
 * Translation.CREATOR.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TranslationText(
        @SerializedName("origin")
        private val origin: String = "",
        @SerializedName("translations")
        private val translations: List<Translation> = listOf()
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslationText) return false

        if (origin != other.origin) return false
        // Compares the lists in order, so the same translations in another order are unequal.
        if (translations != other.translations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = origin.hashCode()
        result = 31 * result + translations.hashCode()
        return result
    }

    override fun toString(): String {
        return "TranslationText(origin=$origin, translations=$translations)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(origin)
        // Without the count the reader could not tell where the list ends; for example, two
        // translations give the origin, then 2, then four strings.
        out.writeInt(translations.size)
        for (translation in translations) {
            translation.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<TranslationText> = object : Parcelable.Creator<TranslationText> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<TranslationText?>(size)
            override fun createFromParcel(source: Parcel): TranslationText {
                val origin = source.readString()!!
                val size = source.readInt()
                // A count of 0 leaves the loop unrun and yields an empty list.
                val translations = ArrayList<Translation>(size)
                for (i in 0 until size) {
                    val translation = Translation.CREATOR.createFromParcel(source)
                    translations.add(translation)
                }
                return TranslationText(origin, translations)
            }
        }
    }
}
