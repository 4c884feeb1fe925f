/*
 * Carries a person's onboarding details, including several lists of document files and an optional
 * address, and writes them into a Parcel and reads them back. writeToParcel and
 * ParcelCreator.createFromParcel share one fixed field order, since a Parcel stores no names. Each
 * list is written as its count followed by that many EntityDocFile records. The nullable docType
 * and personalAddress are each preceded by a 0/1 presence flag. Plain strings go in directly. The
 * same layout is read when this class is nested inside LocalIDCompanyInfoData and
 * LocalIDEntityInfoData.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile

data class LocalIDPersonalInfoData(
  @SerializedName("doc_type")
  private val docType: DocType? = null,
  @SerializedName("doc_files")
  private val docFiles: List<EntityDocFile> = emptyList(),
  @SerializedName("id_number")
  private val idNumber: String? = null,
  @SerializedName("full_name")
  private val fullName: String? = null,
  @SerializedName("birthday")
  private val birthday: String? = null,
  @SerializedName("deed_of_company_files")
  private val deedOfCompanyFiles: List<EntityDocFile> = emptyList(),
  @SerializedName("personal_address")
  private val personalAddress: EntityAddress? = null,
  @SerializedName("proof_address_files")
  private val proofAddressFiles: List<EntityDocFile> = emptyList(),
  @SerializedName("source_fund_files")
  private val sourceFundFiles: List<EntityDocFile> = emptyList()
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // docType is stored by enum name behind a flag, and it is read back with valueOf.
    if (docType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(docType.name)
    }
    // For example, three doc files write 3 and then three records, and an empty list writes only
    // 0.
    parcel.writeInt(
        docFiles
            .size
    )
    for (docFile in docFiles) {
      docFile.writeToParcel(parcel, flags)
    }
    // writeString accepts null, so these three strings need no presence flag, and readString gives
    // null back for them.
    parcel.writeString(idNumber)
    parcel.writeString(fullName)
    parcel.writeString(birthday)
    parcel.writeInt(
        deedOfCompanyFiles
            .size
    )
    for (deedOfCompanyFile in deedOfCompanyFiles) {
      deedOfCompanyFile.writeToParcel(parcel, flags)
    }
    // The address serializes itself only when present. The leading flag tells the reader whether
    // EntityAddress.CREATOR should run.
    if (personalAddress == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      personalAddress.writeToParcel(parcel, flags)
    }
    parcel.writeInt(
        proofAddressFiles
            .size
    )
    for (proofAddressFile in proofAddressFiles) {
      proofAddressFile.writeToParcel(parcel, flags)
    }
    parcel.writeInt(
        sourceFundFiles
            .size
    )
    for (sourceFundFile in sourceFundFiles) {
      sourceFundFile.writeToParcel(parcel, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<LocalIDPersonalInfoData> {
    override fun createFromParcel(parcel: Parcel): LocalIDPersonalInfoData {
      // This read mirrors the write at the top of writeToParcel. Every later read depends on this
      // one consuming exactly the flag and name.
      val docType = if (parcel.readInt() == 0) null else DocType.valueOf(parcel.readString()!!)
      val docFilesSize = parcel.readInt()
      val docFiles = ArrayList<EntityDocFile>(docFilesSize)
      // The single counter i is reset to 0 before each of the four list loops. If a reset is
      // missing, the next loop would start from the previous count.
      var i = 0
      while (i != docFilesSize) {
        docFiles.add(
            EntityDocFile.CREATOR.createFromParcel(parcel)
        )
        i++
      }
      val idNumber = parcel.readString()
      val fullName = parcel.readString()
      val birthday = parcel.readString()
      val deedOfCompanyFilesSize = parcel.readInt()
      val deedOfCompanyFiles = ArrayList<EntityDocFile>(deedOfCompanyFilesSize)
      i = 0
      while (i != deedOfCompanyFilesSize) {
        deedOfCompanyFiles.add(
            EntityDocFile.CREATOR.createFromParcel(parcel)
        )
        i++
      }
      // A flag of 0 means no address was written, so nothing more is read here.
      val personalAddress = if (parcel.readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(
          parcel
      )
      val proofAddressFilesSize = parcel.readInt()
      val proofAddressFiles = ArrayList<EntityDocFile>(proofAddressFilesSize)
      i = 0
      while (i != proofAddressFilesSize) {
        proofAddressFiles.add(
            EntityDocFile.CREATOR.createFromParcel(parcel)
        )
        i++
      }
      val sourceFundFilesSize = parcel.readInt()
      val sourceFundFiles = ArrayList<EntityDocFile>(sourceFundFilesSize)
      i = 0
      while (i != sourceFundFilesSize) {
        sourceFundFiles.add(
            EntityDocFile.CREATOR.createFromParcel(parcel)
        )
        i++
      }
      // The arguments follow the declared property order, which here also matches the parcel
      // order.
      return LocalIDPersonalInfoData(
          docType, docFiles, idNumber, fullName, birthday, deedOfCompanyFiles, personalAddress,
          proofAddressFiles, sourceFundFiles
      )
    }

    override fun newArray(size: Int): Array<LocalIDPersonalInfoData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalIDPersonalInfoData> = ParcelCreator()
  }
}
