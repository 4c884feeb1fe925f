/*
 * Describes a logistics service the user can subscribe to. It carries a delivery option, the
 * subscription text and a list of provider capacity descriptions. Gson fills it from JSON, and it
 * is parceled by hand. writeToParcel and createFromParcel keep the same order: a presence flag for
 * the Boolean, for the enum and for serviceDetails, the enum as its name, and the list as a count
 * followed by each element.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import delivery.DeliveryOption
import com.google.gson.annotations.SerializedName

data class LogisticsService constructor(
        @SerializedName("is_subscribed") val isSubscribed: Boolean? = null,//是否关注
        @SerializedName("delivery_option") val deliveryOption: DeliveryOption? = null,
        @SerializedName("delivery_option_name") private val deliveryOptionName: String? = null,
        @SerializedName("service_details") val serviceDetails: SubscribeServiceDetails? = null,//关注文案
        @SerializedName("provider_logistics_capacity_desc") val providerLogisticsCapacityDesc: List<ProviderLogisticsCapacityDesc> = emptyList(),
        @SerializedName("display_starling_4b_service_name") val displayStarling4bServiceName: String? = null
): Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isSubscribed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSubscribed) 1 else 0)
        }
        if (deliveryOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the enum by name rather than by ordinal, so reordering the DeliveryOption
            // constants keeps old parcels valid. Renaming a constant makes valueOf throw
            // IllegalArgumentException on read.
            parcel.writeString(deliveryOption.name)
        }
        parcel.writeString(deliveryOptionName)
        if (serviceDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // serviceDetails is written in place, so the reader hands the parcel to
            // SubscribeServiceDetails.CREATOR right after the flag.
            serviceDetails.writeToParcel(parcel, flags)
        }
        // The count is written first so the reader knows how many elements follow. An empty list
        // writes only 0.
        parcel.writeInt(providerLogisticsCapacityDesc.size)
        providerLogisticsCapacityDesc.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(displayStarling4bServiceName)
    }


    companion object CREATOR: Parcelable.Creator<LogisticsService> {
        override fun createFromParcel(parcel: Parcel): LogisticsService {
            val isSubscribed: Boolean?
            if (parcel.readInt() == 0) {
                isSubscribed = null
            } else {
                isSubscribed = parcel.readInt() != 0
            }
            val deliveryOption: DeliveryOption?
            if (parcel.readInt() == 0) {
                deliveryOption = null
            } else {
                // writeToParcel writes the flag 1 only together with a non-null name, so the !!
                // holds for parcels that writeToParcel produced.
                deliveryOption = DeliveryOption.valueOf(parcel.readString()!!)
            }
            val deliveryOptionName = parcel.readString()
            val serviceDetails: SubscribeServiceDetails?
            serviceDetails = if (parcel.readInt() == 0) {
                null
            } else {
                SubscribeServiceDetails.CREATOR.createFromParcel(parcel)
            }
            // The count sets the list's capacity and the number of loop reads. With a count of 0,
            // the loop reads no elements.
            val size = parcel.readInt()
            val providerLogisticsCapacityDesc = ArrayList<ProviderLogisticsCapacityDesc>(size)
            for (i in 0 until size) {
                providerLogisticsCapacityDesc += ProviderLogisticsCapacityDesc.CREATOR.createFromParcel(parcel)
            }
            // displayStarling4bServiceName is read last, inside the call, to match its final
            // position in writeToParcel.
            return LogisticsService(
                    isSubscribed,
                    deliveryOption,
                    deliveryOptionName,
                    serviceDetails,
                    providerLogisticsCapacityDesc,
                    parcel.readString()
            )
        }

        /**
         * Gives Android an array of the requested size, filled with nulls, for parceling arrays of
         * this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<LogisticsService>(size)
    }
}
