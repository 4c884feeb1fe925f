/*
 * Greeting settings are mapped from JSON by Gson and carried as a Parcel: a type, two flags, a
 * text, a recommendation kind and a list of GreetingQuestion. writeToParcel emits the fields in
 * declaration order and hands each question to GreetingQuestion.writeToParcel. The private Parcel
 * constructor reads them back in the same order through GreetingQuestion.CREATOR. Enum values
 * travel as their constant names, so valueOf on the reading side must find the same names.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import greeting.ApiFactory
import greeting.CacheEvictor
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Greeting(
    @SerializedName("type") private val type: ApiFactory = ApiFactory.GREETING_TYPE_GENERAL,
    @SerializedName("configured") private val configured: Boolean? = null,
    @SerializedName("enabled") private val enabled: Boolean? = null,
    @SerializedName("greetingText") private val greetingText: String? = null,
    @SerializedName("recommendType") private val recommendType: CacheEvictor? = null,
    @SerializedName("greetingQuestions") private val greetingQuestions: List<GreetingQuestion> = emptyList()
) : Parcelable, Serializable {
    // Nullable values are preceded by a presence flag (0 = null)
    private constructor(source: Parcel) : this(
        ApiFactory.valueOf(source.readString()!!),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
        if (source.readInt() != 0) CacheEvictor.valueOf(source.readString()!!) else null ,
        List(source.readInt()) { GreetingQuestion.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is non-null, so its name is written with no presence flag, and the constructor
        // passes it straight to valueOf.
        dest.writeString(type.name)
        if (configured == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Each Boolean takes two ints: true gives 1,1 and false gives 1,0, while null is a
            // single 0.
            dest.writeInt(if (configured) 1 else 0)
        }
         if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled) 1 else 0)
        }
        // greetingText may be null. writeString records null itself, so no flag is written and
        // readString returns the null.
        dest.writeString(greetingText)
        if (recommendType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(recommendType.name)
        }
        // The count comes first so the reader builds a List of exactly that many questions. An
        // empty list writes only 0.
        dest.writeInt(greetingQuestions.size)
        for (question in greetingQuestions) {
            question.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Greeting> = object : Parcelable.Creator<Greeting> {
            override fun createFromParcel(source: Parcel) = Greeting(source)

            override fun newArray(size: Int) = arrayOfNulls<Greeting>(size)
        }
    }
}
