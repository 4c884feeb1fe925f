/*
 * Holds a video overview response made of a list of scene-type contents and a schema string,
 * mapped from JSON keys and made Parcelable. The list is written as its size and then each
 * element, followed by the string. createFromParcel consumes the count, that many SceneTypeContent
 * entries, and then the string, in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetVideoOverviewData (
    @SerializedName("scene_type_contents")
    val sceneTypeContents: List<SceneTypeContent> = listOf(),

    @SerializedName("create_video_schema")
    val createVideoSchema: String? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count must come before the elements; with three contents the reader reads 3 and then
        // loops three times.
        out.writeInt(sceneTypeContents.size)
        sceneTypeContents.forEach { it.writeToParcel(out, flags) }
        out.writeString(createVideoSchema)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetVideoOverviewData> {
            override fun createFromParcel(parcel: Parcel) = GetVideoOverviewData(
                parcel.readInt().let { size ->
                    ArrayList<SceneTypeContent>(size).apply {
                        (0 until size).forEach { _ ->
                            add(SceneTypeContent.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<GetVideoOverviewData?>(size)
        }
    }
}
