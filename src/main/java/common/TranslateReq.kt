/*
 * Carries a list of texts and a target language for a translation request. Gson maps it to JSON,
 * and Android passes it between components as a Parcel, reading fields back in the order
 * writeToParcel writes them.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 翻译请求
 */
data class TranslateReq(
    @SerializedName("textList")
    val textList: List<String> = emptyList(), // 待翻译内容列表
    @SerializedName("targetLang")
    val targetLang: String = "" // 目标语言
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() as List<String>,
        parcel.readString() as String
    )

    /**
     * Writes the list first, then the language. Keep this order matched with the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(textList)
        parcel.writeString(targetLang)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateReq> {
        override fun createFromParcel(parcel: Parcel): TranslateReq {
            return TranslateReq(parcel)
        }

        override fun newArray(size: Int): Array<TranslateReq?> {
            return arrayOfNulls(size)
        }
    }
}
