/*
 * Wraps the list of video scripts that Gson reads from "video_script" and parcels it as a count
 * followed by each script in order. A missing key leaves the list empty.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetVideoScriptsData(
    @field:SerializedName("video_script")
    private val videoScript: List<VideoScript> = emptyList(),
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many scripts follow. An empty list writes just 0.
        out.writeInt(videoScript.size)
        videoScript.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetVideoScriptsData> {
            override fun createFromParcel(parcel: Parcel): GetVideoScriptsData {
                // The loop works only if VideoScript's writeToParcel writes exactly what
                // VideoScript.CREATOR reads, since the scripts sit back to back with no
                // separators.
                val size = parcel.readInt()
                val videoScript = ArrayList<VideoScript>(size)
                for (i in 0 until size) {
                    videoScript.add(VideoScript.CREATOR.createFromParcel(parcel))
                }
                return GetVideoScriptsData(videoScript)
            }

            override fun newArray(size: Int): Array<GetVideoScriptsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
