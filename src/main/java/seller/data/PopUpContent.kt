/*
 * Carries the optional icon, title and body text of a pop-up, read from the JSON keys "icon",
 * "title" and "text" and passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel share one layout: icon, then title, then text. Each is written as a
 * presence int followed by the object's own parcel data when it is present.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopUpContent(
        @SerializedName("icon")
        val icon: Icon? = null,
        @SerializedName("title")
        val title: RichText? = null,
        @SerializedName("text")
        val text: RichText? = null
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    // Each nullable object is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (icon == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        if (title == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        }
        if (text == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopUpContent> = object : Parcelable.Creator<PopUpContent> {
            override fun createFromParcel(`in`: Parcel): PopUpContent {
                // Named arguments are evaluated in the order written, so each readInt consumes the
                // flag written just before that field. Swapping two of these lines would read one
                // field's flag and data as another's.
                return PopUpContent(
                        icon = if (`in`.readInt() == 0) null else Icon.CREATOR.createFromParcel(`in`),
                        title = if (`in`.readInt() == 0) null else RichText.CREATOR.createFromParcel(`in`),
                        text = if (`in`.readInt() == 0) null else RichText.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<PopUpContent?> = arrayOfNulls(size)
        }
    }
}
