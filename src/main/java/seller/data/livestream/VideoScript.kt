/*
 * Holds a video id and a list of paragraph scripts, filled by Gson from the serialized names, and
 * flattens both into a Parcel as id, count, then each entry, read back in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VideoScript(
	@field:SerializedName("video_id")
	private val videoId: String? = null,

	@field:SerializedName("script_by_para")
	private val scriptByPara: List<ScriptByPara> = emptyList()
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(videoId)
		out.writeInt(scriptByPara.size)
		scriptByPara.forEach {
			it.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<VideoScript> = VideoScriptCreator()
	}

	class VideoScriptCreator : Parcelable.Creator<VideoScript> {
		override fun createFromParcel(parcel: Parcel): VideoScript {
			// List(n) runs the entry creator once per element, so a count of 0 rebuilds an empty
			// list.
			return VideoScript(parcel.readString(), List(parcel.readInt()) {
				ScriptByPara.CREATOR.createFromParcel(parcel)
			})
		}

		override fun newArray(size: Int): Array<VideoScript?> {
			return arrayOfNulls(size)
		}
	}
}
