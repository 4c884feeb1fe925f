/*
 * Request that pairs a robot id with the greeting questions to save, serialized by Gson and passed
 * through a Parcel as the id, a count and then each question in order.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class SaveGreetingQuestionsRequest(
    @SerializedName("robotId")
    val robotId: String = "",
    @SerializedName("greetingQuestions")
    val greetingQuestions: List<GreetingQuestion> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // robotId is non-null here, so a real string is always written, and the reader's !! on it
        // holds for parcels written by this method.
        out.writeString(robotId)

        out.writeInt(greetingQuestions.size)
        greetingQuestions.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SaveGreetingQuestionsRequest> {
        override fun createFromParcel(parcel: Parcel): SaveGreetingQuestionsRequest {
            val robotId: String = parcel.readString()!!
            // The welcomeQuestion names hold the greetingQuestions list; a count of 3 makes three
            // CREATOR calls in order.
            val welcomeQuestionSize = parcel.readInt()
            val welcomeQuestions = ArrayList<GreetingQuestion>(welcomeQuestionSize)
            repeat((0 until welcomeQuestionSize).count()) {
                welcomeQuestions.add(GreetingQuestion.CREATOR.createFromParcel(parcel))
            }
            return SaveGreetingQuestionsRequest(
                robotId = robotId,
                greetingQuestions = welcomeQuestions
            )
        }

        override fun newArray(size: Int): Array<SaveGreetingQuestionsRequest?> {
            return Array(size) { null }
        }

    }
}
