/*
 * Carries two string-to-string maps that Gson fills from a translation response. Each map goes
 * into a Parcel as a count followed by alternating key and value strings. createFromParcel must
 * read the maps in the order writeToParcel writes them: translated text first, then detected
 * languages.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TranslateResponseData(
        @SerializedName("translated_text_map")
        val translatedTextMap: Map<String, String> = emptyMap(),
        @SerializedName("text_to_detect_lang")
        val textToDetectLang : Map<String, String> = emptyMap(),
    ): Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many pairs to read. For example, a map of two
        // entries writes 2, key1, value1, key2, value2.
        out.writeInt(translatedTextMap.size)
        translatedTextMap.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
        out.writeInt(textToDetectLang.size)
        textToDetectLang.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<TranslateResponseData> {
        override fun createFromParcel(parcel: Parcel): TranslateResponseData {
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in parcel order and is presized with the count that
            // was read.
            val translatedTextMap = LinkedHashMap<String, String>(size)
            for (index in 0 until size) {
                translatedTextMap[parcel.readString()!!] = parcel.readString()!!
            }
            val countDetectLang = parcel.readInt()
            val textToDetectLang = LinkedHashMap<String, String>(countDetectLang)
            for (index in 0 until countDetectLang) {
                textToDetectLang[parcel.readString()!!] = parcel.readString()!!
            }
            return TranslateResponseData(
                translatedTextMap,
                textToDetectLang
            )
        }

        override fun newArray(size: Int): Array<TranslateResponseData?> = arrayOfNulls(size)
    }
}
