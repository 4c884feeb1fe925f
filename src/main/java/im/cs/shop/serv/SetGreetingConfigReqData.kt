/*
 * Carries a robot id and its list of greeting questions as a request body under the keys robot_id
 * and greeting_questions. Parceling writes the id, then the list size, then each GreetingQuestion
 * in order through its own writeToParcel. The Parcel constructor reverses this, so the two must
 * stay in step.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetGreetingConfigReqData(
    @SerializedName("robot_id")
    val robotId: String = "",
    @SerializedName("greeting_questions")
    val greetingQuestions: List<GreetingQuestion> = listOf()
) : Parcelable, Serializable {
    /**
     * Reads the count first and then calls GreetingQuestion.CREATOR that many times; a count of 0
     * gives an empty list. Each element must consume exactly the bytes its writeToParcel produced,
     * or later reads fall out of step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<GreetingQuestion>().let {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(GreetingQuestion.CREATOR.createFromParcel(parcel))
            }
            it
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(robotId)
            // The size goes first, e.g. two questions write 2 followed by both entries.
            writeInt(greetingQuestions.size)
            greetingQuestions.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetGreetingConfigReqData> = object : Parcelable.Creator<SetGreetingConfigReqData> {
            override fun createFromParcel(parcel: Parcel) = SetGreetingConfigReqData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SetGreetingConfigReqData>(size)
        }
    }
}
