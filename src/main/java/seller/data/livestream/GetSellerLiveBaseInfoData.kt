/*
 * Holds a seller live-stream base-info response whose fields map to the JSON keys in the
 * @SerializedName annotations, and lets it cross Android component boundaries through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order. Each nullable nested
 * object is preceded by an int 0/1 presence marker, and the strings are written directly.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSellerLiveBaseInfoData (
	@SerializedName("official_account")
	val officialAccount: CreatorInfo? = null,

	@SerializedName("explain_article_url")
	val explainArticleUrl: String? = null,

	@SerializedName("explain_article_url_app")
	val explainArticleUrlApp: String? = null,

	@SerializedName("main_product_category")
	val mainProductCategory: Category? = null
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// A 0 marker on its own stands for null, so the reader skips the nested CREATOR; a 1 means
		// the nested object's own parcel data follows immediately.
		if (null == officialAccount) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			officialAccount.writeToParcel(out, flags)
		}
		out.writeString(explainArticleUrl)
		out.writeString(explainArticleUrlApp)
		if (null == mainProductCategory) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			mainProductCategory.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetSellerLiveBaseInfoData> {
			override fun createFromParcel(parcel: Parcel) = GetSellerLiveBaseInfoData(
				parcel.readInt().let {
					if (0 == it) null else CreatorInfo.CREATOR.createFromParcel(parcel)
				},
				parcel.readString(),
				parcel.readString(),
				parcel.readInt().let {
					if (0 == it) null else Category.CREATOR.createFromParcel(parcel)
				})
			override fun newArray(size: Int) = arrayOfNulls<GetSellerLiveBaseInfoData?>(size)
		}
	}
}
