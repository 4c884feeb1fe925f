/*
 * Wraps the VideoUploadToken items from a JSON token_list field. It parcels them as an item count
 * followed by each token's own parcel data, and CREATOR rebuilds the list by reading that count
 * and then one token per iteration.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetVideoUploadTokenData(

    @SerializedName("token_list")
    val tokenList: List<VideoUploadToken> = listOf()

): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<GetVideoUploadTokenData> {
        override fun createFromParcel(parcel: Parcel): GetVideoUploadTokenData = GetVideoUploadTokenData(
            mutableListOf<VideoUploadToken>().apply {
                // The loop depends on VideoUploadToken.CREATOR reading exactly what each token's
                // writeToParcel wrote; otherwise the next token would start at the wrong position.
                repeat(parcel.readInt()) {
                    this.add(VideoUploadToken.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<GetVideoUploadTokenData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val tokenListSize = tokenList.size
        // The count has to come before the tokens, because createFromParcel reads it first to know
        // how many tokens follow.
        parcel.writeInt(tokenListSize)
        tokenList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
