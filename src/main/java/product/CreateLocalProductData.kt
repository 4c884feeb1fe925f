/*
 * Holds the result of creating a product: its id, three lists of old-to-new id pairs for
 * properties, property values and SKUs, and an optional success message. Gson fills it from JSON,
 * and it also travels through a Parcel. writeToParcel and createFromParcel share one layout: the
 * id, then each list as a count and its pairs, then the message.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import product.data.OldIDToNewIDPair
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateLocalProductData(
    @SerializedName("product_id")
    private var productId: String = "",

    @SerializedName("property_id_map")
    private var propertyIdMap: List<OldIDToNewIDPair> = listOf(),

    @SerializedName("property_value_id_map")
    private var propertyValueIdMap: List<OldIDToNewIDPair> = listOf(),

    @SerializedName("sku_id_map")
    private var skuIdMap: List<OldIDToNewIDPair> = listOf(),

    @SerializedName("success_message")
    private var successMessage: String? = null
) : Parcelable, Serializable {

    /**
     * Example: a propertyIdMap with 2 pairs writes 2 and then both pairs, each through its own
     * writeToParcel. The next list's count follows right after.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        // The count before each list tells the reader how many pairs to read before the next list
        // begins.
        parcel.writeInt(propertyIdMap.size)
        propertyIdMap.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(propertyValueIdMap.size)
        propertyValueIdMap.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(skuIdMap.size)
        skuIdMap.forEach { it.writeToParcel(parcel, flags) }
        // The nullable message is written last, so it must also be read last.
        parcel.writeString(successMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateLocalProductData> {
        override fun createFromParcel(parcel: Parcel): CreateLocalProductData {
            // The !! throws if the first string reads back as null. Each list is built by reading
            // its count and then calling OldIDToNewIDPair.CREATOR that many times.
            return CreateLocalProductData(parcel.readString()!!, parcel.readInt().let { size ->
                ArrayList<OldIDToNewIDPair>(size).also { list ->
                    repeat(size) { list.add(OldIDToNewIDPair.CREATOR.createFromParcel(parcel)) }
                }
            }, parcel.readInt().let { size ->
                ArrayList<OldIDToNewIDPair>(size).also { list ->
                    repeat(size) { list.add(OldIDToNewIDPair.CREATOR.createFromParcel(parcel)) }
                }
            }, parcel.readInt().let { size ->
                ArrayList<OldIDToNewIDPair>(size).also { list ->
                    repeat(size) { list.add(OldIDToNewIDPair.CREATOR.createFromParcel(parcel)) }
                }
            }, parcel.readString())
        }

        override fun newArray(size: Int): Array<CreateLocalProductData?> {
            return arrayOfNulls(size)
        }
    }
}
