/*
 * Holds the live-inspiration response fields that Gson fills from JSON, and copies them into an
 * Android Parcel and back. writeToParcel writes the fields in declaration order. Each list is
 * written as a count followed by each element's own parcel form. Each nullable field is written as
 * a 0/1 flag, with the value following only when the flag is 1. CREATOR.createFromParcel reads the
 * same sequence in the same order, so any field that is added, removed or reordered must change on
 * both sides, or later reads pick up the wrong ints.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveInspirationData(
    @field:SerializedName("videos")
    val videos: List<LiveInspirationVideo> = emptyList(),

    @field:SerializedName("total_size")
    val totalSize: Int? = null,

    @field:SerializedName("main_product_category")
    val mainProductCategory: Category? = null,

    @field:SerializedName("version")
    val version: Int? = null,

    @field:SerializedName("videosV2")
    val videosV2: List<LiveInspirationVideoByClass> = emptyList()
) : Parcelable, Serializable {
    
    override fun describeContents(): Int = 0

    /**
     * For example, two videos and a null totalSize write 2, then both videos, then 0 with no value
     * after it for totalSize.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(videos.size)
        videos.forEach { it.writeToParcel(out, flags) }
        
        // The flag lets the reader tell null from a stored 0, since both would otherwise be a
        // single int.
        out.writeInt(if (totalSize == null) 0 else 1)
        totalSize?.let { out.writeInt(it) }

        out.writeInt(if (mainProductCategory == null) 0 else 1)
        mainProductCategory?.writeToParcel(out, flags)
        
        out.writeInt(if (version == null) 0 else 1)
        version?.let { out.writeInt(it) }

        out.writeInt(videosV2.size)
        videosV2.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetLiveInspirationData> {
        override fun createFromParcel(parcel: Parcel): GetLiveInspirationData {
            // The count is read first and serves as both the list capacity and the loop bound, so
            // a count of 0 yields an empty list.
            val videosSize = parcel.readInt()
            val videos = ArrayList<LiveInspirationVideo>(videosSize)
            for (i in 0 until videosSize) {
                videos.add(LiveInspirationVideo.CREATOR.createFromParcel(parcel))
            }

            // The value is read only when the flag is non-zero, which matches the writer skipping
            // the value for null.
            val totalSize: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val mainProductCategory: Category? = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel)
            val version: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            
            val videosV2Size = parcel.readInt()
            val videosV2 = ArrayList<LiveInspirationVideoByClass>(videosV2Size)
            for (i in 0 until videosV2Size) {
                videosV2.add(LiveInspirationVideoByClass.CREATOR.createFromParcel(parcel))
            }
            // The arguments are positional, so their order must match the constructor's parameter
            // order.
            return GetLiveInspirationData(videos, totalSize, mainProductCategory, version, videosV2)
        }

        override fun newArray(size: Int): Array<GetLiveInspirationData?> = arrayOfNulls(size)
    }
}
