/*
 * Pairs a language with translated text, mapped to the JSON keys language and trans, compared by
 * both fields and parcelled as two strings in that order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Translation(
        @SerializedName("language")
        private val language: String = "",
        @SerializedName("trans")
        private val trans: String = ""
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Translation) return false

        if (language != other.language) return false
        if (trans != other.trans) return false

        return true
    }

    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + trans.hashCode()
        return result
    }

    override fun toString(): String {
        return "Translation(language=$language, trans=$trans)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(language)
        out.writeString(trans)
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<Translation> = object : Parcelable.Creator<Translation> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<Translation?>(size)
            // Kotlin evaluates arguments left to right, so the first string read becomes language
            // and the second becomes trans, matching writeToParcel. The !! assumes both were
            // written non-null, which the non-null properties ensure.
            override fun createFromParcel(source: Parcel) = Translation(source.readString()!!,
                    source.readString()!!)
        }
    }
}
