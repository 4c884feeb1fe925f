package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoGenMaterialQuality(
    @SerializedName("product_category")
    private val productCategory: List<Category> = emptyList(),
    @SerializedName("config_category")
    private val configCategory: List<Category> = emptyList(),
    @SerializedName("tips")
    private val tips: List<RichText> = emptyList(),
    @SerializedName("example_videos")
    private val exampleVideos: List<CommonVideo> = emptyList(),
    @SerializedName("items")
    private val items: List<Item> = emptyList(),
    @SerializedName("illustration_image")
    private val illustrationImage: List<IllustrationImage> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells the reader how many elements belong to this section before the
        // next one starts. For example, two product categories and no config categories are
        // written as 2, category, category, 0, and then the tips count.
        dest.writeInt(productCategory.size)
        productCategory.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeInt(configCategory.size)
        configCategory.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeInt(tips.size)
        tips.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeInt(exampleVideos.size)
        exampleVideos.forEach{
            it.writeToParcel(dest, flags)
        }
        // Every element must consume exactly what it wrote. If one element reads too few or too
        // many bytes, every later section and count is misread.
        dest.writeInt(items.size)
        items.forEach{
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(illustrationImage.size)
        illustrationImage.forEach{
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<AutoGenMaterialQuality> {
        override fun createFromParcel(source: Parcel): AutoGenMaterialQuality {
            // Each argument reads its own count and then that many elements. Kotlin evaluates the
            // arguments top to bottom, so swapping two of them would misalign every section after
            // them.
            return AutoGenMaterialQuality(
                productCategory = source.readInt().let { size ->
                    ArrayList<Category>(size).apply {
                        for(i in 0 until size){
                            this.add(Category.CREATOR.createFromParcel(source))
                        }
                    }
                },
                configCategory = source.readInt().let { size ->
                    ArrayList<Category>(size).apply {
                        for(i in 0 until size){
                            this.add(Category.CREATOR.createFromParcel(source))
                        }
                    }
                },
                tips = source.readInt().let { size ->
                    ArrayList<RichText>(size).apply {
                        for(i in 0 until size){
                            this.add(RichText.CREATOR.createFromParcel(source))
                        }
                    }
                },
                exampleVideos = source.readInt().let { size ->
                    ArrayList<CommonVideo>(size).apply {
                        (0 until size).forEach{
                            this.add(CommonVideo.CREATOR.createFromParcel(source))
                        }
                    }
                },
                items = source.readInt().let { size ->
                    ArrayList<Item>(size).apply {
                        for(i in 0 until size){
                            this.add(Item.CREATOR.createFromParcel(source))
                        }
                    }
                },
                illustrationImage = source.readInt().let { size ->
                    ArrayList<IllustrationImage>(size).apply {
                        for(i in 0 until size){
                            this.add(IllustrationImage.CREATOR.createFromParcel(source))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<AutoGenMaterialQuality?> {
            return arrayOfNulls(size)
        }

    }

}
