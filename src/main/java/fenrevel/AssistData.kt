/*
 * Wraps a Gson-mapped list of RobotAnswer values and flattens it to a Parcel as a count followed
 * by each answer's own writeToParcel output, which createFromParcel reverses.
 */
package fenrevel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import brireza.RobotAnswer
import java.io.Serializable

data class AssistData(
    @SerializedName("answers")
    val answers: List<RobotAnswer> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many answers to read: two answers give the
        // int 2 followed by two answer blocks, and an empty list gives just 0.
        parcel.writeInt(answers.size)
        answers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<AssistData> {
        override fun createFromParcel(parcel: Parcel): AssistData {
            val answerSize = parcel.readInt()
            val tempAnswerList: MutableList<RobotAnswer> = ArrayList(answerSize)
            for (index in 0 until answerSize) {
                tempAnswerList.add(RobotAnswer.CREATOR.createFromParcel(parcel))
            }
            return AssistData(
                answers = tempAnswerList
            )
        }

        override fun newArray(size: Int): Array<AssistData?> {
            return arrayOfNulls(size)
        }
    }
}
