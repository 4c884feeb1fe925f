/*
 * Carries an optional pass flag and a list of check messages, mapped by Gson and passed around as
 * a Parcelable. The nullable Boolean becomes a presence int, followed by a 1 or 0 value int only
 * when the flag is present. After that come the list size and each message's own parcel form.
 * createFromParcel reads in exactly that order. checkResults defaults to an empty list when the
 * constructor is called without it.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class C2BPrecheckResult constructor(
    @SerializedName(value = "is_tt_check_pass")
    private val isTtCheckPass: Boolean? = null,
    @SerializedName(value = "check_results")
    val checkResults: List<CheckResultMsg> = listOf()
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is C2BPrecheckResult) {
            return false
        }
        if (isTtCheckPass != other.isTtCheckPass) {
            return false
        }
        if (checkResults != other.checkResults) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = (isTtCheckPass?.hashCode() ?: 0)
        result = 31 * result + checkResults.hashCode()
        return result
    }

    override fun toString(): String {
        return "C2BPrecheckResult(isTtCheckPass=$isTtCheckPass, checkResults=$checkResults)"
    }

    class C2BPrecheckResultCreator : Parcelable.Creator<C2BPrecheckResult> {
        /**
         * The first readInt is the presence flag, and only a non-zero flag makes it read a second
         * int, where non-zero means true. For example, ints 1,0 give false, while a lone 0 gives
         * null without consuming a value int.
         */
        override fun createFromParcel(parcel: Parcel) = C2BPrecheckResult(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            mutableListOf<CheckResultMsg>().apply {
                // Reads the count written by writeToParcel, then exactly that many messages; a
                // count of 0 leaves the list empty.
                repeat(parcel.readInt()) {
                    add(CheckResultMsg.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<C2BPrecheckResult?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<C2BPrecheckResult> = C2BPrecheckResultCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null writes one int, 0; true writes 1 then 1; false writes 1 then 0, matching what the
        // creator expects.
        isTtCheckPass.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) {
                    1
                } else 0)
            }
        }
        // The list size comes before the elements so the reader knows how many to read.
        out.writeInt(checkResults.size)
        checkResults.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
