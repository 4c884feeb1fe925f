/*
 * Carries a StageFoldType plus two string ids, all non-null, with defaults (the Fold type and
 * empty strings) used when Gson or callers leave them out. The enum travels through a Parcel as
 * its name and is rebuilt with valueOf, and the two ids follow as plain strings in declaration
 * order, which createFromParcel reads back in the same order. equals and hashCode cover all three
 * fields.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.StageFoldType
import com.google.gson.annotations.SerializedName

class SottV4ProgramStageFoldVal(

    @SerializedName("type")
    private val type: StageFoldType = StageFoldType.StageFoldType_Fold,

    @SerializedName("seller_program_id")
    private val sellerProgramId: String = "",

    @SerializedName("seller_stage_id")
    private val sellerStageId: String = ""
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SottV4ProgramStageFoldVal> = SottV4ProgramStageFoldValCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        // Writing the constant's name rather than its ordinal means reordering StageFoldType
        // constants does not change how a parcel is read, though renaming one does.
        parcel.writeString(this@SottV4ProgramStageFoldVal.type.name)
        parcel.writeString(this@SottV4ProgramStageFoldVal.sellerProgramId)
        parcel.writeString(this@SottV4ProgramStageFoldVal.sellerStageId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SottV4ProgramStageFoldVal

        if (type != other.type) return false
        if (sellerProgramId != other.sellerProgramId) return false
        if (sellerStageId != other.sellerStageId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Fields fold in with the 31 multiplier; with both ids empty (hash 0) the result ends as
        // 961 times the type's hash.
        result = 31 * result + sellerProgramId.hashCode()
        result = 31 * result + sellerStageId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SottV4ProgramStageFoldVal(type=$type, sellerProgramId=$sellerProgramId, sellerStageId=$sellerStageId)"
    }
    class SottV4ProgramStageFoldValCreator : Parcelable.Creator<SottV4ProgramStageFoldVal> {
        override fun createFromParcel(parcel: Parcel): SottV4ProgramStageFoldVal {
            return SottV4ProgramStageFoldVal(
                StageFoldType.valueOf(parcel.readString() as String),
                parcel.readString() as String,
                parcel.readString() as String)
        }

        override fun newArray(size: Int): Array<SottV4ProgramStageFoldVal?> {
            return arrayOfNulls(size)
        }
    }
}
