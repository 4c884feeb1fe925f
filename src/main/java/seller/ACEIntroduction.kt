/*
 * Carries a title and a description, both nullable, mapped from JSON keys by Gson annotations and
 * passable through an Android Parcel or Java serialization.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ACEIntroduction(@SerializedName("title") val title: String? = null,@SerializedName("desc") val desc: String? = null): Parcelable,Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title then desc; the creator reads two strings in that same order, so both sides must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.desc)
    }
    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ACEIntroduction> = ACEIntroductionCreator()
    }
    class ACEIntroductionCreator: Parcelable.Creator<ACEIntroduction> {

        override fun createFromParcel(parcel: Parcel): ACEIntroduction {
            return ACEIntroduction(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ACEIntroduction?> {
            return arrayOfNulls(size)
        }

    }
}
