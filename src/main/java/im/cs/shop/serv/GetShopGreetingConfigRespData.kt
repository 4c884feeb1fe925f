/*
 * Holds a shop's welcome and greeting settings decoded from JSON, and parcels them field by field
 * in declaration order for transfer between Android components. Optional booleans and the review
 * sit behind an int presence flag, and welcomeContent relies on the parcel's own nullable string
 * encoding. The question list is a count followed by each question's own parcelled form. The
 * constructor and writeToParcel must stay in step, since any mismatch misaligns every later read.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.ReviewInfo

data class GetShopGreetingConfigRespData(
    @SerializedName("is_open_welcome") private val isOpenWelcome: Boolean? = null,
    @SerializedName("welcome_content") private val welcomeContent: String? = null,
    @SerializedName("welcome_review") private val welcomeReview: ReviewInfo? = null,
    @SerializedName("is_open_greeting") private val isOpenGreeting: Boolean? = null,
    @SerializedName("is_smart_greeting") private val isSmartGreeting: Boolean? = null,
    @SerializedName("greeting_questions") private val greetingQuestions: List<GreetingQuestion> = emptyList()
) : Parcelable, Serializable {

    /**
     * Decodes a tri-state Boolean: a flag of 0 gives null; otherwise the next int gives the value,
     * 1 for true and 0 for false.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ReviewInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt().let { size ->
            ArrayList<GreetingQuestion>(size).apply {
                repeat(size) {
                    add(GreetingQuestion.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the flag, then the value. For example, isOpenWelcome = false gives ints 1, 0,
        // while null gives just 0.
        parcel.writeInt(if (isOpenWelcome == null) 0 else 1)
        if (isOpenWelcome != null) {
            parcel.writeInt(if (isOpenWelcome) 1 else 0)
        }
        parcel.writeString(welcomeContent)
        parcel.writeInt(if (welcomeReview == null) 0 else 1)
        if (welcomeReview != null) {
            welcomeReview.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isOpenGreeting == null) 0 else 1)
        if (isOpenGreeting != null) {
            parcel.writeInt(if (isOpenGreeting) 1 else 0)
        }
        parcel.writeInt(if (isSmartGreeting == null) 0 else 1)
        if (isSmartGreeting != null) {
            parcel.writeInt(if (isSmartGreeting) 1 else 0)
        }
        // The count goes first, then each question writes itself with the same flags argument.
        parcel.writeInt(greetingQuestions.size)
        greetingQuestions.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetShopGreetingConfigRespData> {
        override fun createFromParcel(parcel: Parcel): GetShopGreetingConfigRespData {
            return GetShopGreetingConfigRespData(parcel)
        }

        override fun newArray(size: Int): Array<GetShopGreetingConfigRespData?> {
            return arrayOfNulls(size)
        }
    }
}
