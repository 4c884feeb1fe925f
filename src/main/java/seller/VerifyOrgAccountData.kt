/*
 * Holds the result of an organisation-account check: CheckResultMsg entries, RichText exception
 * messages and a nullable shop-name match flag. Unlike VerifyCreatorAvailabilityData, the lists
 * are parcelled before the flag. OrgAccountDataCreator reads them back in that same order: the
 * check-result count and elements, then the exception count and elements, then the flag's marker
 * and value.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import seller.data.RichText
import com.google.gson.annotations.SerializedName

/**
 * 校验机构账号返回数据
 *
 * @property checkResults 校验结果列表
 * @property exception 异常信息
 * @property isShopNameMatch 店铺名是否匹配
 */
data class VerifyOrgAccountData (
    // 校验结果列表
    // CheckResultMsg — 校验结果
    @SerializedName("check_results")
    val checkResults: List<CheckResultMsg> = emptyList(),

    // 异常信息
    // RichText — 富文本
    @SerializedName("exception")
    val exception: List<RichText> = emptyList(),

    // 店铺名是否匹配
    @SerializedName("is_shop_name_match")
    val isShopNameMatch: Boolean? = null

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each count comes before its elements so the reader can size its loops; an empty list
        // adds a single 0.
        parcel.writeInt(checkResults.size)
        checkResults.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(exception.size)
        exception.forEach {
            it.writeToParcel(parcel, flags)
        }

        // The marker 1 is written inside the non-null branch before the value is chosen, giving 0
        // for null, 1,1 for true and 1,0 for false.
        val code = if (isShopNameMatch == null) { 0 } else { parcel.writeInt(1); if (isShopNameMatch) 1 else 0 }
        parcel.writeInt(code)
    }

    class OrgAccountDataCreator: Parcelable.Creator<VerifyOrgAccountData> {
        override fun createFromParcel(parcel: Parcel): VerifyOrgAccountData {
            val checkResultsSize = parcel.readInt()
            val checkResults = ArrayList<CheckResultMsg>(checkResultsSize)
            for (i in 0 until checkResultsSize) {
                val one = CheckResultMsg.CREATOR.createFromParcel(parcel)
                checkResults.add(one)
            }

            val exceptionSize = parcel.readInt()
            val exception = ArrayList<RichText>(exceptionSize)
            for (i in 0 until exceptionSize) {
                val one = RichText.CREATOR.createFromParcel(parcel)
                exception.add(one)
            }

            // The flag must be read last, after both lists, because writeToParcel writes it at the
            // end.
            val has = parcel.readInt()
            val isShopNameMatch: Boolean? = if (has == 0) { null } else { parcel.readInt() != 0 }

            return VerifyOrgAccountData(
                checkResults = checkResults,
                exception = exception,
                isShopNameMatch = isShopNameMatch
            )
        }

        override fun newArray(size: Int): Array<VerifyOrgAccountData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyOrgAccountData> = OrgAccountDataCreator()
    }
}
