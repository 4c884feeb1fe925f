/*
 * Bundles four optional sections of a settlement response, each mapped from its own JSON key, so
 * they can be passed through a Parcel. writeToParcel emits the sections in a fixed order, each
 * behind a presence flag. The creator reads the flags and sections back in that same order and
 * hands each present section to that type's CREATOR. The parcel carries no field names, so adding,
 * removing or reordering a field needs the same change in both methods.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSettlementCommonInfoData(
    @SerializedName("searchSettlementDetailData")
    val searchSettlementDetailData: SearchSettlementDetailData? = null,
    @SerializedName("getSettlementAmountData")
    val getSettlementAmountData: GetSettlementAmountData? = null,
    @SerializedName("getTermsData")
    val getTermsData: GetTermsData? = null,
    @SerializedName("queryWithdrawFailMsgData")
    val queryWithdrawFailMsgData: QueryWithdrawFailMsgData? = null
): Parcelable, Serializable {
    /**
     * Returning 0 declares no special contents, such as file descriptors, for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nested object is preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            when (searchSettlementDetailData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    searchSettlementDetailData.writeToParcel(this, flags)
                }
            }
            when (getSettlementAmountData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    // This nests the GetSettlementAmountData layout, a count followed by its
                    // Amount entries, directly after the flag.
                    getSettlementAmountData.writeToParcel(this, flags)
                }
            }
            when (getTermsData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    getTermsData.writeToParcel(this, flags)
                }
            }
            when (queryWithdrawFailMsgData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    queryWithdrawFailMsgData.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSettlementCommonInfoData> = SettlementCommonInfoDataCreator()
    }

    class SettlementCommonInfoDataCreator: Parcelable.Creator<GetSettlementCommonInfoData> {
        override fun createFromParcel(parcel: Parcel): GetSettlementCommonInfoData {
            return GetSettlementCommonInfoData(
                searchSettlementDetailData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        // Reading must consume exactly the bytes that
                        // SearchSettlementDetailData.writeToParcel produced, or the next flag is
                        // read from the wrong position.
                        SearchSettlementDetailData.CREATOR.createFromParcel(parcel)
                    }
                },
                getSettlementAmountData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        GetSettlementAmountData.CREATOR.createFromParcel(parcel)
                    }
                },
                getTermsData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        GetTermsData.CREATOR.createFromParcel(parcel)
                    }
                },
                queryWithdrawFailMsgData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        QueryWithdrawFailMsgData.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        /**
         * Returns an array of nulls sized for the framework to fill.
         */
        override fun newArray(parcels: Int): Array<GetSettlementCommonInfoData?> {
            return arrayOfNulls(parcels)
        }
    }
}
