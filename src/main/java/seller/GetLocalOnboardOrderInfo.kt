/*
 * Holds the document and proof types chosen for a local onboarding order. Gson fills it from JSON
 * through the SerializedName keys, and it is passed between Android components as a Parcelable.
 * writeToParcel and OrderInfoCreator are a matched pair: each nullable enum is written as an int
 * flag (0 for null, 1 for present) followed by the constant's name, then the proof list is written
 * as its size and one name per entry. The creator must read these values in the same order they
 * were written.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.ProofType
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType
import orbu.state.DocType

class GetLocalOnboardOrderInfo(
    @SerializedName("entity_type")
    private val entityType: BusinessType? = null,
    @SerializedName("doc_type")
    private val docType: DocType? = null,
    @SerializedName("company_doc_type")
    private val companyDocType: DocType? = null,
    @SerializedName("supplemental_info_types")
    private val supplementalInfoTypes: List<ProofType> = listOf(),
) : Parcelable, Serializable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetLocalOnboardOrderInfo> = OrderInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLocalOnboardOrderInfo) return false

        if (entityType != other.entityType) return false
        if (docType != other.docType) return false
        if (companyDocType != other.companyDocType) return false
        // List equality depends on order, so the same proof types in a different order make two
        // objects unequal.
        return supplementalInfoTypes == other.supplementalInfoTypes
    }

    /**
     * With every enum null and an empty list the result is 1, because each null term adds 0 and an
     * empty list hashes to 1.
     */
    override fun hashCode(): Int {
        var result = entityType?.hashCode() ?: 0
        result = 31 * result + (docType?.hashCode() ?: 0)
        result = 31 * result + (companyDocType?.hashCode() ?: 0)
        result = 31 * result + supplementalInfoTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetLocalOnboardOrderInfo(entityType=$entityType, docType=$docType, companyDocType=$companyDocType, supplementalInfoTypes=$supplementalInfoTypes)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (entityType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(entityType.name)
        }
        if (docType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(docType.name)
        }
        if (companyDocType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(companyDocType.name)
        }
        // For example, two proof types write the int 2 followed by two name strings, and an empty
        // list writes only 0.
        out.writeInt(supplementalInfoTypes.size)
        supplementalInfoTypes.forEach {
            out.writeString(it.name)
        }
    }

    class OrderInfoCreator : Parcelable.Creator<GetLocalOnboardOrderInfo> {
        override fun createFromParcel(parcel: Parcel): GetLocalOnboardOrderInfo {
            val entityType = if (parcel.readInt() == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException for a name that is not a constant of
                // this enum, and the !! throws if the string read is null.
                BusinessType.valueOf(parcel.readString()!!)
            }
            val docType = if (parcel.readInt() == 0) {
                null
            } else {
                DocType.valueOf(parcel.readString()!!)
            }
            val companyDocType = if (parcel.readInt() == 0) {
                null
            } else {
                DocType.valueOf(parcel.readString()!!)
            }
            val supListSize = parcel.readInt()
            // The count read above sets the initial capacity, and a negative count makes the
            // ArrayList constructor throw.
            val supList = ArrayList<ProofType>(supListSize)
            for (i in 0 until supListSize) {
                supList.add(ProofType.valueOf(parcel.readString()!!))
            }

            return GetLocalOnboardOrderInfo(
                entityType = entityType,
                docType = docType,
                companyDocType = companyDocType,
                supplementalInfoTypes = supList
            )
        }

        override fun newArray(size: Int): Array<GetLocalOnboardOrderInfo?> {
            return arrayOfNulls(size)
        }

    }
}
