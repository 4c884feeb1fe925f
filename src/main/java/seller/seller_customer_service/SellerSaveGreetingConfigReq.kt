/*
 * Carries the settings a seller saves for a greeting: welcome text, three on/off switches and an
 * optional question payload. Parceling writes them in declaration order, with the booleans as the
 * ints 1 or 0 and the payload behind a presence flag. createFromParcel must read them back in
 * exactly that order.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller request to save the greeting config
 */

data class SellerSaveGreetingConfigReq(
        @SerializedName(value = "welcome")
        val welcome: String? = null,
        @SerializedName(value = "isOpenWelcome")
        val isOpenWelcome: Boolean = false,
        @SerializedName(value = "isOpenGreeting")
        val isOpenGreeting: Boolean = false,
        @SerializedName(value = "isSmartConfiguration")
        val isSmartConfiguration: Boolean = false,
        @SerializedName(value = "greetingQuesion")
        val greetingQuesion: SaveGreetingQuestionsRequest? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // welcome may be null; Parcel stores a null string and readString returns it, so this
        // field needs no flag.
        out.writeString(this.welcome)
        out.writeInt(if(isOpenWelcome) 1 else 0)
        out.writeInt(if(isOpenGreeting) 1 else 0)
        out.writeInt(if(isSmartConfiguration) 1 else 0)
        if(greetingQuesion == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            greetingQuesion.writeToParcel(out, flags)
        }
    }

    override fun toString() = "SellerSaveGreetingConfigReq(welcome=$welcome, isOpenWelcome=$isOpenWelcome, isOpenGreeting=$isOpenGreeting" +
            ", isSmartConfiguration=$isSmartConfiguration, greetingQuesion=$greetingQuesion)"

    companion object CREATOR : Parcelable.Creator<SellerSaveGreetingConfigReq> {
        /**
         * Any non-zero int reads as true. For the last argument, a flag int of 1 followed by the
         * nested payload yields greetingQuesion, while 0 yields null and reads nothing more.
         */
        override fun createFromParcel(parcel: Parcel) = SellerSaveGreetingConfigReq(
                parcel.readString(),
                parcel.readInt().run { this != 0 },
                parcel.readInt().run { this != 0 },
                parcel.readInt().run { this != 0 },
                if(parcel.readInt() == 0) null else SaveGreetingQuestionsRequest.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerSaveGreetingConfigReq>(size)
    }
}
