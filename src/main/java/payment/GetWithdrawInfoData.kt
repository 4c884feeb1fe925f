/*
 * Aggregates six optional sections of a withdrawal response, each mapped from its own JSON key,
 * into one object that can go through a Parcel or Java serialization. writeToParcel writes the
 * sections in declaration order, each preceded by a presence flag. The creator reads the flags and
 * sections back in the same order and hands each present section to its type's CREATOR. The parcel
 * holds only flags and values, so both methods must list the sections identically, and any
 * mismatch shifts every later read.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetWithdrawInfoData(
    @SerializedName("getBalanceData")
    val getBalanceData: GetBalanceData? = null,
    @SerializedName("getWithdrawRulesData")
    val getWithdrawRulesData: GetWithdrawRulesData? = null,
    @SerializedName("getSettlementAmountData")
    val getSettlementAmountData: GetSettlementAmountData? = null,
    @SerializedName("queryBalanceDetailData")
    val queryBalanceDetailData: QueryBalanceDetailData? = null,
    @SerializedName("queryAutoWithdrawInfoData")
    val queryAutoWithdrawInfoData: QueryAutoWithdrawInfoData? = null,
    @SerializedName("getSettlementSettings")
    val getSettlementSettings: SettlementSettings? = null
): Parcelable, Serializable {
    /**
     * Returning 0 reports no special contents, such as file descriptors, for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nested object is preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Worked layout: with only getBalanceData and getSettlementSettings set, the parcel holds
        // 1 and the balance data, then 0, 0, 0, 0, then 1 and the settings data.
        with(out) {
            when (getBalanceData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    getBalanceData.writeToParcel(this, flags)
                }
            }
            when (getWithdrawRulesData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    getWithdrawRulesData.writeToParcel(this, flags)
                }
            }
            when (getSettlementAmountData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    // This writes the same count-then-Amounts layout that
                    // GetSettlementCommonInfoData uses for its field of this type.
                    getSettlementAmountData.writeToParcel(this, flags)
                }
            }
            when (queryBalanceDetailData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    queryBalanceDetailData.writeToParcel(this, flags)
                }
            }
            when (queryAutoWithdrawInfoData) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    queryAutoWithdrawInfoData.writeToParcel(this, flags)
                }
            }
            when (getSettlementSettings) {
                null -> {
                    this.writeInt(0)
                }
                else -> {
                    this.writeInt(1)
                    getSettlementSettings.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetWithdrawInfoData> = WithdrawInfoDataCreator()
    }

    class WithdrawInfoDataCreator: Parcelable.Creator<GetWithdrawInfoData> {
        override fun createFromParcel(parcel: Parcel): GetWithdrawInfoData {
            return GetWithdrawInfoData(
                getBalanceData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        GetBalanceData.CREATOR.createFromParcel(parcel)
                    }
                },
                getWithdrawRulesData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        GetWithdrawRulesData.CREATOR.createFromParcel(parcel)
                    }
                },
                getSettlementAmountData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        // Reads the count and the Amount entries that
                        // GetSettlementAmountData.writeToParcel wrote after the flag.
                        GetSettlementAmountData.CREATOR.createFromParcel(parcel)
                    }
                },
                queryBalanceDetailData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        QueryBalanceDetailData.CREATOR.createFromParcel(parcel)
                    }
                },
                queryAutoWithdrawInfoData = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        QueryAutoWithdrawInfoData.CREATOR.createFromParcel(parcel)
                    }
                },
                getSettlementSettings = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        // This is the last section read. If any earlier section consumed too few
                        // or too many bytes, this flag would be read from the wrong position.
                        SettlementSettings.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(parcels: Int): Array<GetWithdrawInfoData?> {
            return arrayOfNulls(parcels)
        }
    }
}
