/*
 * Holds one question category as an id and a display name, read from JSON by the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.bytedance.tts.pigeon.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 问题分类
 * */
data class Question(
    /**
     * 问题分类id
     * */
    @SerializedName("id")
    private val id: String,

    /**
     * 问题的名称
     * */
    @SerializedName("question")
    private val question: String
) : Parcelable {

    /**
     * Only the name is exposed; the id stays private.
     */
    fun getQuestionText(): String {
        return question
    }

    /**
     * Writes id first, then question; createFromParcel reads them back in this same order, so
     * reordering either side swaps the two fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(question)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            // The !! makes a null string in the parcel throw instead of producing a Question with
            // a null field.
            return Question(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
