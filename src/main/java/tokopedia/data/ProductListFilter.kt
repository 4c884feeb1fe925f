/*
 * Holds list query parameters: page, size, keyword, and category ids. Gson serializes them to
 * JSON, and Android passes them between components as a Parcelable. writeToParcel and the private
 * constructor share one fixed order: page, size, keyword, then the category count and ids.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListFilter(
        @SerializedName("page")
        private val page: Int? = null,

        @SerializedName("size")
        private val size: Int? = null,

        @SerializedName("keyword")
        private val keyword: String? = null,

        @SerializedName("category")
        private val category: List<Long> = emptyList()
): Parcelable, Serializable {
        /**
         * Optional ints use a presence flag, while the keyword string carries its own null. For
         * example, page 2 with size null is written as ints 1, 2, 0, followed by the keyword.
         */
        private constructor(parcel: Parcel): this(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { count ->
                        ArrayList<Long>(count).also { list ->
                                var index = 0
                                while (index < count) {
                                        list.add(parcel.readLong())
                                        index++
                                }
                        }
                }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                // The flag and value are written as a pair, so a null page costs one int and a set
                // page costs two.
                if (page == null) writeInt(0) else {
                        writeInt(1)
                        writeInt(page)
                }

                if (size == null) writeInt(0) else {
                        writeInt(1)
                        writeInt(size)
                }

                writeString(keyword)
                // Categories go as a count followed by that many longs, so an empty list writes
                // just 0 and reads back as an empty list.
                writeInt(category.size)
                category.forEach {
                        writeLong(it)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        class ProductListFilterCreator: Parcelable.Creator<ProductListFilter> {
                override fun createFromParcel(parcel: Parcel): ProductListFilter {
                        return ProductListFilter(parcel)
                }

                override fun newArray(size: Int): Array<ProductListFilter?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ProductListFilter> =
                        ProductListFilterCreator()
        }
}
