/*
 * Carries a company's onboarding details and writes them into an Android Parcel and reads them
 * back. A Parcel stores no field names, so ParcelCreator.createFromParcel must read fields in
 * exactly the order writeToParcel writes them. Each nullable enum or nested object is preceded by
 * an int flag, 0 for absent and 1 for present, and the document list is preceded by its element
 * count. EntityDocFile and LocalIDPersonalInfoData records write and read their own fields in the
 * middle of this stream.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.CompanyBizType
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

/**
 * Holds company onboarding data that can travel both in a Parcel and through Java serialization,
 * with SerializedName naming each field's external key.
 */
data class LocalIDCompanyInfoData(
  @SerializedName("company_name")
  private val companyName: String? = null,
  @SerializedName("company_register_number")
  private val companyRegisterNumber: String? = null,
  @SerializedName("doc_type")
  private val docType: DocType? = null,
  @SerializedName("company_biz_type")
  private val companyBizType: CompanyBizType? = null,
  @SerializedName("company_file_docs")
  private val companyFileDocs: List<EntityDocFile> = emptyList(),
  @SerializedName("biz_owner_info")
  private val bizOwnerInfo: LocalIDPersonalInfoData? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(companyName)
    parcel.writeString(companyRegisterNumber)
    // An enum is stored by its name after a flag. A null value writes only 0, and the reader then
    // skips the string.
    if (docType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(docType.name)
    }
    if (companyBizType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(companyBizType.name)
    }
    // The count comes first so the reader knows how many EntityDocFile records follow. For
    // example, two files write 2 and then two records, while an empty list writes 0 and nothing
    // else.
    parcel.writeInt(
        companyFileDocs
            .size
    )
    for (companyFileDoc in companyFileDocs) {
      companyFileDoc.writeToParcel(parcel, flags)
    }
    if (bizOwnerInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      bizOwnerInfo.writeToParcel(parcel, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<LocalIDCompanyInfoData> {
    override fun createFromParcel(parcel: Parcel): LocalIDCompanyInfoData {
      val companyName = parcel.readString()
      val companyRegisterNumber = parcel.readString()
      // DocType.valueOf throws if the stored name is not a DocType constant. Reading any field out
      // of order shifts every later read.
      val docType = if (parcel.readInt() == 0) null else DocType.valueOf(parcel.readString()!!)
      val companyBizType = if (parcel.readInt() == 0) null else CompanyBizType.valueOf(
          parcel.readString()!!
      )
      val companyFileDocsSize = parcel.readInt()
      // The list is sized to the stored count before the loop reads that many records.
      val companyFileDocs = ArrayList<EntityDocFile>(companyFileDocsSize)
      var i = 0
      while (i != companyFileDocsSize) {
        companyFileDocs.add(
            EntityDocFile.CREATOR.createFromParcel(parcel)
        )
        i++
      }
      val bizOwnerInfo = if (parcel.readInt() == 0) null else LocalIDPersonalInfoData.CREATOR.createFromParcel(
          parcel
      )
      return LocalIDCompanyInfoData(
          companyName, companyRegisterNumber, docType, companyBizType,
          companyFileDocs, bizOwnerInfo
      )
    }

    override fun newArray(size: Int): Array<LocalIDCompanyInfoData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalIDCompanyInfoData> = ParcelCreator()
  }
}
