/*
 * Carries a header's optional icon, optional rich text and a list of background color strings,
 * loaded by Gson and flattened to an Android Parcel. A 0/1 flag precedes each nullable nested
 * object, and the creator reads the flags and objects in the same order before the string list.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import common.RichText
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MissionHeader(
    @SerializedName("icon") private val icon: Icon? = null,
    @SerializedName("text") private val text: RichText? = null,
    @SerializedName("background_colors") private val backgroundColors: List<String> = listOf()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (icon == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        if (text == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        }
        // writeStringList records the length itself, so no separate count is needed; an empty list
        // comes back from createStringArrayList as an empty ArrayList.
        dest.writeStringList(this.backgroundColors)
    }

    class MissionHeaderCreator : Parcelable.Creator<MissionHeader> {
        override fun createFromParcel(source: Parcel): MissionHeader {
            val srcIcon = if (source.readInt() == 0) null else Icon.CREATOR.createFromParcel(source)
            val srcText = if (source.readInt() == 0) null else RichText.CREATOR.createFromParcel(source)
            return MissionHeader(icon = srcIcon, text = srcText,
                backgroundColors = source.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<MissionHeader?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MissionHeader> = MissionHeaderCreator()
    }

}
