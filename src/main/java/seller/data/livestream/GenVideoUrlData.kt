package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Represents the data used to generate a video URL.
 *
 * @property videoUrlDataId The ID of the video URL data.
 * @property sellingPoints The list of selling points associated with the gen Video URL data.
 * @property images The list of images associated with the generated data.
 * @property videos The list of videos associated with the generated data.
 * @property product The product associated with the generated data.
 * @property materialQuality The material quality associated with the generated data.
 * @property materialCheckResult The material check result associated with the generated data.
 */
data class GenVideoUrlData(

	@SerializedName("video_url_data_id")
	val videoUrlDataId: String? = null,

	@SerializedName("selling_points")
	val sellingPoints: List<String> = listOf(),

	@SerializedName("images")
	val images: List<AutoGenImageInfo> = listOf(),

	@SerializedName("videos")
	val videos: List<AutoGenVideoInfo> = listOf(),

	@SerializedName("product")
	val product: Product? = null,

	@SerializedName("material_quality")
	val materialQuality: AutoGenMaterialQuality? = null,

	@SerializedName("material_check_result")
	val materialCheckResult: MaterialCheckResult? = null,
	) : Parcelable, Serializable {

	/**
	 * No file descriptors are written here.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Lists are written as a count followed by each element's own fields, with no per-element
	 * flag; nullable objects use a 0/1 flag. For two images the parcel holds 2, then image one,
	 * then image two.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(videoUrlDataId)
		parcel.writeStringList(sellingPoints)
		parcel.writeInt(images.size)
		images.forEach {it.writeToParcel(parcel, flags)}
		parcel.writeInt(videos.size)
		videos.forEach {it.writeToParcel(parcel, flags)}
		if (product == null) parcel.writeInt(0) else {parcel.writeInt(1) ; product.writeToParcel(parcel, flags)}
		if (materialQuality == null) parcel.writeInt(0) else {parcel.writeInt(1) ; materialQuality.writeToParcel(parcel, flags)}
		if (materialCheckResult == null) parcel.writeInt(0) else {parcel.writeInt(1) ; materialCheckResult.writeToParcel(parcel, flags)}
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<GenVideoUrlData> = object : Parcelable.Creator<GenVideoUrlData> {

				// Each count must be read immediately before its elements, in the same order as
				// written: id, selling points, images, videos, then the three flagged objects.
				override fun createFromParcel(parcel: Parcel): GenVideoUrlData {
					return GenVideoUrlData(
						videoUrlDataId = parcel.readString(),
						sellingPoints = parcel.createStringArrayList()!!,
						images = ArrayList<AutoGenImageInfo>().apply {
							// repeat uses the count written earlier; a count of 0 produces an
							// empty list and reads nothing more.
							repeat(parcel.readInt()) { this.add(AutoGenImageInfo.CREATOR.createFromParcel(parcel)) }
						},
						videos = ArrayList<AutoGenVideoInfo>().apply {
							repeat(parcel.readInt()) { this.add(AutoGenVideoInfo.CREATOR.createFromParcel(parcel)) }
						},
						product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
						materialQuality = if (parcel.readInt() == 0) null else AutoGenMaterialQuality.CREATOR.createFromParcel(parcel),
						materialCheckResult = if (parcel.readInt() == 0) null else MaterialCheckResult.CREATOR.createFromParcel(parcel),
					)
				}

				override fun newArray(size: Int): Array<GenVideoUrlData?> {
					return arrayOfNulls(size)
				}
			}
	}
}
