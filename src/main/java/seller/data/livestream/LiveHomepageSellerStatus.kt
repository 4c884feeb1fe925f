/*
 * Carries a seller's stage, live-product flag and main product category, filled by Gson from the
 * listed JSON keys and passed between Android components as a Parcel. writeToParcel and
 * SellerStatusCreator.createFromParcel must walk the fields in the same order. Each nullable field
 * is an int marker (0 absent, 1 present) followed by its value.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.SellerStage
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveHomepageSellerStatus(
    @SerializedName("stage") private val stage: SellerStage? = null,
    @SerializedName("has_live_product") private val hasLiveProduct: Boolean? = null,
    @SerializedName("main_product_category") private val mainProductCategory: Category? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveHomepageSellerStatus> = SellerStatusCreator()
    }

    class SellerStatusCreator : Parcelable.Creator<LiveHomepageSellerStatus> {
        /**
         * Enum values travel by constant name, and a name unknown to SellerStage makes valueOf
         * throw.
         */
        override fun createFromParcel(input: Parcel): LiveHomepageSellerStatus = LiveHomepageSellerStatus(
            stage = if (input.readInt() != 0) SellerStage.valueOf(input.readString()!!) else null,
            hasLiveProduct = if (input.readInt() != 0) input.readInt() != 0 else null,
            mainProductCategory = if (input.readInt() != 0) Category.CREATOR.createFromParcel(input) else null
        )
        override fun newArray(size: Int): Array<LiveHomepageSellerStatus?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        if (stage == null) output.writeInt(0) else { output.writeInt(1); output.writeString(stage.name) }
        // The Boolean has three states: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        if (hasLiveProduct == null) output.writeInt(0) else { output.writeInt(1); output.writeInt(if (hasLiveProduct) 1 else 0) }
        if (mainProductCategory == null) output.writeInt(0) else { output.writeInt(1); mainProductCategory.writeToParcel(output, flags) }
    }
}
