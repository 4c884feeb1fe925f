/*
 * Holds greeting settings: a welcome text, three on/off switches, a list of greeting questions and
 * an optional review result. Gson maps the fields from JSON, and the Kotlin constructor defaults
 * give null, false or empty values for any argument that is left out. Both parcel methods share
 * one order: the welcome text, three ints for the switches, the question count and the questions,
 * then a presence flag and the review.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import common.ReviewResponse
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class RealSellerListGreetingConfigResp(
    @SerializedName("welcome")
    val welcome: String? = null,
    @SerializedName("isOpenWelcome")
    val isOpenWelcome: Boolean = false,
    @SerializedName("isOpenGreeting")
    val isOpenGreeting: Boolean = false,
    @SerializedName("isSmartConfiguration")
    val isSmartConfiguration: Boolean = false,
    @SerializedName("greetingQuestion")
    val greetingQuestion: List<GreetingQuestion> = listOf(),
    @SerializedName("welcomeReview")
    val welcomeReview: ReviewResponse? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // welcome may be null, and Parcel's writeString and readString carry that null through
        // unchanged.
        out.writeString(welcome)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isOpenWelcome) 1 else 0)
        out.writeInt(if (isOpenGreeting) 1 else 0)
        out.writeInt(if (isSmartConfiguration) 1 else 0)

        // The count comes first so the reader knows how many question records to read before it
        // reaches the review flag.
        out.writeInt(greetingQuestion.size)
        greetingQuestion.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(if (welcomeReview == null) 0 else 1)
        welcomeReview?.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<RealSellerListGreetingConfigResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerListGreetingConfigResp {
            val welcome = parcel.readString()
            val isOpenWelcome = parcel.readInt() != 0
            val isOpenGreeting = parcel.readInt() != 0
            val isSmartConfiguration = parcel.readInt() != 0

            val greetingQuestionSize = parcel.readInt()
            val greetingQuestion = ArrayList<GreetingQuestion>(greetingQuestionSize)
            // Each GreetingQuestion reads its own fields through its CREATOR, in list order, so
            // the rebuilt list keeps the writer's order.
            repeat((0 until greetingQuestionSize).count()) {
                val question = GreetingQuestion.CREATOR.createFromParcel(parcel)
                greetingQuestion.add(question)
            }

            var welcomeReview: ReviewResponse? = null
            // A nonzero flag means the writer had a review, and its fields follow.
            if (parcel.readInt() != 0) {
                welcomeReview = ReviewResponse.createFromParcel(parcel)
            }

            return RealSellerListGreetingConfigResp(
                welcome = welcome,
                isOpenWelcome = isOpenWelcome,
                isOpenGreeting = isOpenGreeting,
                isSmartConfiguration = isSmartConfiguration,
                greetingQuestion = greetingQuestion,
                welcomeReview = welcomeReview
            )
        }

        override fun newArray(size: Int): Array<RealSellerListGreetingConfigResp?> {
            return Array(size) { null }
        }

    }
}
