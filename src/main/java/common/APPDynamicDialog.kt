/*
 * Holds a dialog description that Gson fills from the snake_case keys in each @SerializedName, and
 * that Android passes between components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and APPDynamicDialogParcelCreator reads them back in that same order, so the
 * two must always change together. A nullable image or integer is preceded by a 0/1 presence
 * marker, the button list is preceded by its size, and the type enum is sent as its constant name.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.RichTextMode
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class APPDynamicDialog(
    @SerializedName("type")
    val type: RichTextMode = RichTextMode.Default,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("network_image")
    val networkImage: Image? = null,
    @SerializedName("buttons")
    val buttons: List<DialogButtonV2> = emptyList(),
    @SerializedName("show_action")
    val showAction: String? = null,
    @SerializedName("hide_action")
    val hideAction: String? = null,
    @SerializedName("should_stretch_image")
    val shouldStretchImage: Int? = null,
    @SerializedName("local_image_key")
    val localImageKey: String? = null,
    @SerializedName("track_params")
    val trackParams: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("layer")
    val layer: String? = null,
    @SerializedName("priority")
    val priority: Int? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<APPDynamicDialog> = APPDynamicDialogParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(content)
        // A 0 marker means no image follows, while a 1 means the image's own parcel data comes
        // next, which the creator reads through Image.CREATOR.
        if (networkImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            networkImage.writeToParcel(parcel, flags)
        }
        val list: List<DialogButtonV2> = buttons
        // The count comes first so the reader knows how many button records to read, for example 2
        // followed by two button records.
        parcel.writeInt(list.size)
        for (buttonV2 in list) {
            buttonV2.writeToParcel(parcel, flags)
        }
        parcel.writeString(showAction)
        parcel.writeString(hideAction)
        // A primitive int cannot carry null, so this uses the same 0/1 marker as the image.
        if (shouldStretchImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shouldStretchImage)
        }
        parcel.writeString(localImageKey)
        parcel.writeString(trackParams)
        parcel.writeString(identifier)
        parcel.writeString(layer)
        // Priority is written last; anything written after it needs a matching read at the end of
        // the creator.
        if (priority == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(priority)
    }

    class APPDynamicDialogParcelCreator : Parcelable.Creator<APPDynamicDialog>{
        override fun createFromParcel(parcel: Parcel): APPDynamicDialog {
            // The !! throws if the type string is null, and valueOf throws on a name that is not a
            // RichTextMode constant.
            val enumValueOf: RichTextMode = RichTextMode.valueOf(parcel.readString()!!)
            val readString: String? = parcel.readString()
            val readString2: String? = parcel.readString()
            val readInt: Int = parcel.readInt()
            val ctoCreateFromParcel: Image? = if (readInt == 0) {
                null
            } else {
                Image.CREATOR.createFromParcel(parcel)
            }
            val readInt2: Int = parcel.readInt()
            // The list is presized to the written count, and the loop reads exactly that many
            // buttons, so an empty list reads none.
            val arrayList: ArrayList<DialogButtonV2> = ArrayList(readInt2)
            var i: Int = 0
            while (i != readInt2) {
                arrayList.add(DialogButtonV2.CREATOR.createFromParcel(parcel))
                i++
            }
            val readString3: String? = parcel.readString()
            val readString4: String? = parcel.readString()
            val readInt3: Int = parcel.readInt()
            val valueOf: Int? = if (readInt3 == 0) {
                null
            } else {
                Integer.valueOf(parcel.readInt())
            }
            val readString5: String? = parcel.readString()
            val readString6: String? = parcel.readString()
            val readString7: String? = parcel.readString()
            val readString8: String? = parcel.readString()
            val readInt4: Int = parcel.readInt()
            return APPDynamicDialog(
                enumValueOf,
                readString,
                readString2,
                ctoCreateFromParcel,
                arrayList,
                readString3,
                readString4,
                valueOf,
                readString5,
                readString6,
                readString7,
                readString8,
                if (readInt4 == 0) {
                    // The priority value is read while the arguments are evaluated, left to right,
                    // so it is still read after layer, matching the write order.
                    null
                } else {
                    Integer.valueOf(parcel.readInt())
                }
            )
        }

        override fun newArray(size: Int): Array<APPDynamicDialog?> {
            return arrayOfNulls(size)
        }
    }
}
