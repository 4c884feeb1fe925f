/*
 * Models a plan-style response that Gson fills from the annotated keys: a goal, benefit summaries,
 * diagnostic, education and must-do modules, popup and skip switches, a plan id, an upgrade popup
 * and a list of targets. writeToParcel writes them in constructor order using three encodings: a
 * 0/1 flag before each nullable object, a size before each list, and two ints for each nullable
 * Boolean. The creator reads into locals in exactly that order and then passes them positionally
 * to the constructor. The write sequence, the read sequence and the constructor's parameter order
 * must therefore stay aligned.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.GrowthCommonPopUp
import java.io.Serializable

data class GetSellOnTiktokV3Data(
    @field:SerializedName("goal")
    private val goal: PlanTarget? = null,
    @field:SerializedName("benefit_summary")
    private val benefitSummary: List<BenefitSummary> = emptyList(),
    @field:SerializedName("diagnostic")
    private val diagnostic: DiagnosticModule? = null,
    @field:SerializedName("education")
    private val education: List<EducationModule> = emptyList(),
    @field:SerializedName("must_do")
    private val mustDo: MustdoModule? = null,
    @field:SerializedName("need_popup")
    private val needPopup: Boolean? = null,
    @field:SerializedName("plan_id")
    private val planId: String? = null,
    @field:SerializedName("need_skip")
    private val needSkip: Boolean? = null,
    @field:SerializedName("upgrade_pop_info")
    private val upgradePopInfo: GrowthCommonPopUp? = null,
    @field:SerializedName("target_motion")
    private val targetMotion: List<PlanTarget> = emptyList()
):Parcelable,Serializable{
    override fun writeToParcel(dest:Parcel,flags:Int){
        if(goal==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            goal.writeToParcel(dest,flags)
        }
        // Lists carry no null flag; the size tells the reader how many elements follow, and
        // benefitSummary, education and targetMotion all use this pattern.
        dest.writeInt(benefitSummary.size)
        for((pos,value) in benefitSummary.withIndex()) {
            value.writeToParcel(dest, flags)
        }
        if(diagnostic==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            diagnostic.writeToParcel(dest,flags)
        }
        dest.writeInt(education.size)
        for((pos,value) in education.withIndex()) {
            value.writeToParcel(dest, flags)
        }
        if(mustDo==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            mustDo.writeToParcel(dest,flags)
        }
        // A nullable Boolean takes one int when null and two when set: null writes 0, false writes
        // 1 then 0, and true writes 1 then 1.
        if(needPopup==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt((if(needPopup)1 else 0))
        }
        // planId relies on writeString's own null handling, so it has no separate flag.
        dest.writeString(planId)
        if(needSkip==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt((if(needSkip)1 else 0))
        }
        if(upgradePopInfo==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            upgradePopInfo.writeToParcel(dest,flags)
        }
        dest.writeInt(targetMotion.size)
        for((pos,value) in targetMotion.withIndex()) {
            value.writeToParcel(dest, flags)
        }
    }
    
    override fun describeContents():Int=0
    class SellOnTiktokV3DataCreator:Parcelable.Creator<GetSellOnTiktokV3Data>{
        override fun createFromParcel(src:Parcel):GetSellOnTiktokV3Data{
            // Each local is read in the order writeToParcel wrote it; swapping any two reads would
            // misalign every field after them.
            val goal=if(src.readInt()==0) null else PlanTarget.CREATOR.createFromParcel(src)
            val size=src.readInt()
            val list=ArrayList<BenefitSummary>(size).apply{
                for(i in 0 until size){add(BenefitSummary.CREATOR.createFromParcel(src))}
            }
            val diagnostic=if(src.readInt()==0) null else DiagnosticModule.CREATOR.createFromParcel(src)
            val size1=src.readInt()
            val list1=ArrayList<EducationModule>(size1).apply{
                for(i in 0 until size1){add(EducationModule.CREATOR.createFromParcel(src))}
            }
            val mustDo=if(src.readInt()==0) null else MustdoModule.CREATOR.createFromParcel(src)
            // The first readInt is the presence flag. Only when it is non-zero is the second int
            // read and turned into the Boolean, matching the two-int encoding used when writing.
            val needPopup=if(src.readInt()==0) null else src.readInt()!=0
            val planId=src.readString()
            val needSkip=if(src.readInt()==0) null else src.readInt()!=0
            val upgradePopInfo=if(src.readInt()==0) null else GrowthCommonPopUp.CREATOR.createFromParcel(src)
            val size2=src.readInt()
            val list2=ArrayList<PlanTarget>(size2).apply{
                for(i in 0 until size2){add(PlanTarget.CREATOR.createFromParcel(src))}
            }
            // The arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return GetSellOnTiktokV3Data(
                goal,
                list,
                diagnostic,
                list1,
                mustDo,
                needPopup,
                planId,
                needSkip,
                upgradePopInfo,
                list2
            )
        }
        
        override fun newArray(size:Int):Array<GetSellOnTiktokV3Data?> =arrayOfNulls(size)
    }
    
    companion object{@JvmField val CREATOR:Parcelable.Creator<GetSellOnTiktokV3Data> =SellOnTiktokV3DataCreator()}
}
