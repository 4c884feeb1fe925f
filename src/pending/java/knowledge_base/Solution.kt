/*
 * Describes a solution for a knowledge entry, with a list of Answer objects and an optional
 * SolutionCondition, and nests their Parcel forms inline within its own. Reading stays in step
 * only if each nested object consumes exactly what its writeToParcel wrote.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Solution(
    @SerializedName("kbId") val kbId: String = "",
    @SerializedName("knowledgeId") val knowledgeId: String = "",
    @SerializedName("solutionId") val solutionId: String = "",
    @SerializedName("solutionType") val solutionType: Long = 0,
    @SerializedName("answer") val answer: List<Answer> = emptyList(),
    @SerializedName("condition") val condition: SolutionCondition? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        mutableListOf<Answer>().apply {
            // Each count is written before its answers; for example, a count of 2 makes
            // Answer.CREATOR read twice. An empty list writes only a 0 count.
            repeat(parcel.readInt()) {
                add(Answer.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else SolutionCondition.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kbId)
        parcel.writeString(knowledgeId)
        parcel.writeString(solutionId)
        parcel.writeLong(solutionType)
        parcel.writeInt(answer.size)
        answer.forEach {
            // The flags are passed on unchanged, so each Answer writes itself the same way this
            // Solution was asked to write.
            it.writeToParcel(parcel, flags)
        }
        // a 0/1 marker precedes the optional condition
        if (condition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            condition.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Solution> {
        override fun createFromParcel(parcel: Parcel): Solution {
            return Solution(parcel)
        }

        override fun newArray(size: Int): Array<Solution?> {
            return arrayOfNulls(size)
        }
    }
}
