/*
 * Carries a sound detail response made of an optional sound, two audience lists and a schema
 * string, mapped from JSON and made Parcelable. The parcel holds a presence marker and the sound,
 * then each list as its size followed by its elements, then the string. createFromParcel reads
 * back in exactly that order, so reordering either side corrupts every later field.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSoundDetailData (
	@SerializedName("sound")
	val sound: SoundInfo? = null,

	@SerializedName("audience_ages")
	val audienceAges: List<TrendInsightAudienceAge> = listOf(),

	@SerializedName("audience_interests")
	val audienceInterests: List<TrendInsightAudienceInterest> = listOf(),

	@SerializedName("create_video_schema")
	val createVideoSchema: String? = null
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (null == sound) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			sound.writeToParcel(out, flags)
		}
		// The size prefix tells the reader how many elements to pull. An empty list writes just 0,
		// so it reads back as an empty ArrayList rather than null.
		out.writeInt(audienceAges.size)
		audienceAges.forEach { it.writeToParcel(out, flags) }
		out.writeInt(audienceInterests.size)
		audienceInterests.forEach { it.writeToParcel(out, flags) }
		out.writeString(createVideoSchema)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetSoundDetailData> {
			override fun createFromParcel(parcel: Parcel) = GetSoundDetailData(
				parcel.readInt().let {
					if (0 == it) null else SoundInfo.CREATOR.createFromParcel(parcel)
				},
				parcel.readInt().let { size ->
					ArrayList<TrendInsightAudienceAge>(size).apply {
						(0 until size).forEach { _ ->
							add(TrendInsightAudienceAge.CREATOR.createFromParcel(parcel))
						}
					}
				},
				parcel.readInt().let { size ->
					ArrayList<TrendInsightAudienceInterest>(size).apply {
						(0 until size).forEach { _ ->
							add(TrendInsightAudienceInterest.CREATOR.createFromParcel(parcel))
						}
					}
				},
				parcel.readString())
			override fun newArray(size: Int) = arrayOfNulls<GetSoundDetailData?>(size)
		}
	}
}
