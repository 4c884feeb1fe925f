/*
 * Wraps a single optional link string and parcels it directly, with writeString and readString
 * carrying null through without a separate presence flag.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetPaymentManageLinkData(
    @field:SerializedName("link")
    val link: String? = null
):Parcelable,Serializable{
    override fun writeToParcel(dest:Parcel,flags:Int){
        dest.writeString(link)
    }
    
    override fun describeContents():Int=0
    class PaymentManageLinkDataCreator:Parcelable.Creator<GetPaymentManageLinkData>{
        /**
         * readString returns null when null was written, so the round trip keeps an absent link
         * absent.
         */
        override fun createFromParcel(src:Parcel):GetPaymentManageLinkData=GetPaymentManageLinkData(
            src.readString()
        )
        
        override fun newArray(size:Int):Array<GetPaymentManageLinkData?> =arrayOfNulls(size)
    }
    
    companion object{@JvmField val CREATOR:Parcelable.Creator<GetPaymentManageLinkData> =PaymentManageLinkDataCreator()}
}
