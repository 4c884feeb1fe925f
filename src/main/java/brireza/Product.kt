/*
 * Pairs a product ID with an optional name for Gson and Android Parcels; writeToParcel writes the
 * two strings in the order the creator reads them.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Product(@SerializedName("productID") val productID: String = "",
                   @SerializedName("productName") val productName: String? = null) :
    Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            // The ID is read with !!, so a null in that slot throws instead of building a Product.
            override fun createFromParcel(parcel: Parcel): Product = Product(
                productID = parcel.readString()!!,
                productName = parcel.readString())

            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(productID)
        writeString(productName)
    }
}
