/*
 * Represents one question belonging to a knowledge entry, and is passed around through Gson, Java
 * serialization or a Parcel. The constructor reads three strings, a long and a string, in the same
 * order that writeToParcel writes them.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("kbId") val kbId: String = "",
    @SerializedName("knowledgeId") val knowledgeId: String = "",
    @SerializedName("questionId") val questionId: String = "",
    @SerializedName("questionType") val questionType: Long = 0,
    @SerializedName("questionContent") val questionContent: String = ""
) : Parcelable, Serializable {
    /**
     * If a write is reordered without the matching read, values land in the wrong fields, for
     * example questionId in knowledgeId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    /**
     * The order here must stay kbId, knowledgeId, questionId, questionType, questionContent to
     * match the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kbId)
        parcel.writeString(knowledgeId)
        parcel.writeString(questionId)
        parcel.writeLong(questionType)
        parcel.writeString(questionContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
