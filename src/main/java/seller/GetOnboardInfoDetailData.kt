/*
 * Carries the onboarding detail response, which Gson fills from the JSON keys named in the
 * annotations. As a Parcelable, it moves between Android components. writeToParcel writes the
 * fields in constructor order, and each nullable one is preceded by an int flag: 0 for absent, 1
 * for present. The nested creator reads the same sequence back into a new instance. Any change to
 * the order or encoding on one side must be mirrored on the other, or every later field is read
 * from the wrong position.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.OnboardStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetOnboardInfoDetailData(
    @field:SerializedName("onboard_seller_info_data")
    private val onboardSellerInfoData: OnboardSellerInfoData? = null,
    @field:SerializedName("onboard_entity_info")
    private val onboardEntityInfo: OnboardEntityInfo? = null,
    @field:SerializedName("onboard_status")
    private val onboardStatus: OnboardStatus? = null,
    @field:SerializedName("failed_reasons")
    private val failedReasons: List<String> = emptyList(),
    @field:SerializedName("onboard_biz_failed_msg")
    private val onboardBizFailedMsg: OnboardBizFailedMsg? = null,
    @field:SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null
):Parcelable,Serializable{
    override fun writeToParcel(dest:Parcel,flags:Int){
        if(onboardSellerInfoData==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            onboardSellerInfoData.writeToParcel(dest,flags)
        }
        if(onboardEntityInfo==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            onboardEntityInfo.writeToParcel(dest,flags)
        }
        // The enum is stored by its name, so the reader's valueOf succeeds only while a constant
        // with that name still exists.
        if(onboardStatus==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeString(onboardStatus.name)
        }
        // There is no presence flag here because this list is never null, and writeStringList
        // writes its own size ahead of the strings.
        dest.writeStringList(failedReasons)
        if(onboardBizFailedMsg==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            onboardBizFailedMsg.writeToParcel(dest,flags)
        }
        if(contactInfo==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            contactInfo.writeToParcel(dest,flags)
        }
    }
    
    override fun describeContents():Int=0
    class OnboardInfoDetailDataCreator:Parcelable.Creator<GetOnboardInfoDetailData>{
        /**
         * Arguments are evaluated left to right, so each readInt consumes the flag written just
         * before that field's payload.
         */
        override fun createFromParcel(src:Parcel):GetOnboardInfoDetailData=GetOnboardInfoDetailData(
            if(src.readInt()==0) null else OnboardSellerInfoData.CREATOR.createFromParcel(src),
            if(src.readInt()==0) null else OnboardEntityInfo.CREATOR.createFromParcel(src),
            if(src.readInt()==0) null else OnboardStatus.valueOf(src.readString()!!),
            src.createStringArrayList()!!,
            if(src.readInt()==0) null else OnboardBizFailedMsg.CREATOR.createFromParcel(src),
            if(src.readInt()==0) null else ContactInfo.CREATOR.createFromParcel(src),
        )
        
        override fun newArray(size:Int):Array<GetOnboardInfoDetailData?> =arrayOfNulls(size)
    }
    
    companion object{@JvmField val CREATOR:Parcelable.Creator<GetOnboardInfoDetailData> =OnboardInfoDetailDataCreator()}
}
