/*
 * Holds the list of pre-generated video entries from the JSON key preAutoGenVideos. It parcels
 * them as a count followed by each element's own parcel form, and the creator reads the count and
 * then calls PreAutoGenVideoInfo.CREATOR that many times.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetOutreachLandingPageData(
    @field:SerializedName("preAutoGenVideos")
    private val preAutoGenVideos: List<PreAutoGenVideoInfo> = emptyList()
):Parcelable,Serializable{
    override fun writeToParcel(dest:Parcel,flags:Int){
        // The size prefix tells createFromParcel how many elements to read; an empty list writes
        // just 0.
        dest.writeInt(preAutoGenVideos.size)
        for((pos,value) in preAutoGenVideos.withIndex()) {
            value.writeToParcel(dest, flags)
        }
    }
    
    override fun describeContents():Int=0
    class OutreachLandingPageDataCreator:Parcelable.Creator<GetOutreachLandingPageData>{
        override fun createFromParcel(src:Parcel):GetOutreachLandingPageData{
            val size=src.readInt()
            val list=ArrayList<PreAutoGenVideoInfo>(size).apply{
                for(i in 0 until size){add(PreAutoGenVideoInfo.CREATOR.createFromParcel(src))}
            }
            return GetOutreachLandingPageData(
                list
            )
        }
        
        override fun newArray(size:Int):Array<GetOutreachLandingPageData?> =arrayOfNulls(size)
    }
    
    companion object{@JvmField val CREATOR:Parcelable.Creator<GetOutreachLandingPageData> =OutreachLandingPageDataCreator()}
}
