/*
 * Holds an optional brief and an optional detail for a diagnosis showcase and moves them through a
 * Parcel. writeToParcel writes each part as a 0 or 1 presence flag followed by that part's data.
 * SellerDiagnosisShowcaseCreator reads the brief flag first to choose a branch, and then reads the
 * detail flag in either branch.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerDiagnosisShowcase(
    @SerializedName("brief")
    private val brief: ShowcaseBrief? = null,
    @SerializedName("detail")
    private val detail: ShowcaseDetail? = null
) :
    Parcelable, Serializable {

    class SellerDiagnosisShowcaseCreator : Parcelable.Creator<SellerDiagnosisShowcase> {
        override fun createFromParcel(source: Parcel): SellerDiagnosisShowcase {
            return source.run {
                // In both branches the detail flag is read only after the brief's data, which
                // matches the write order; a showcase with no brief but a detail reads 0, then 1,
                // then the detail.
                if (readInt() == 0) {
                    SellerDiagnosisShowcase(
                        brief = null,
                        detail = if (readInt() == 0) {
                            null
                        } else {
                            ShowcaseDetail.CREATOR.createFromParcel(source)
                        }
                    )
                } else {
                    SellerDiagnosisShowcase(
                        brief = ShowcaseBrief.CREATOR.createFromParcel(source),
                        detail = if (readInt() == 0) null else
                            ShowcaseDetail.CREATOR.createFromParcel(source)
                    )
                }
            }
        }

        override fun newArray(size: Int): Array<SellerDiagnosisShowcase?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // This write order, brief before detail, is the order the creator above depends on.
            if (this@SellerDiagnosisShowcase.brief == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@SellerDiagnosisShowcase.brief.writeToParcel(this, flags)
            }
            if (this@SellerDiagnosisShowcase.detail == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@SellerDiagnosisShowcase.detail.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisShowcase> =
            SellerDiagnosisShowcaseCreator()
    }
}
