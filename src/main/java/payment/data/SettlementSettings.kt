/*
 * Bundles the app and PC finance settings with optional front-end statement configs and an
 * optional enum value, mapped from JSON by Gson and parcelled for Android. writeToParcel writes
 * the two required settings first, then each optional value behind an int presence flag.
 * SettlementSettingsCreator reads back the same sequence.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import k42.AuthHttpClient
import com.google.gson.annotations.SerializedName

data class SettlementSettings(
    @SerializedName("app_finance_setting") private val appFinanceSetting: AppFinanceSetting,
    @SerializedName("pc_finance_setting") private val pcFinanceSetting: PcFinanceSetting,
    @SerializedName("app_config") private val appConfig: FrontEndStatementConfig?,
    @SerializedName("pc_config") private val pcConfig: FrontEndStatementConfig?,
    @SerializedName("statement_version") private val statementVersion: AuthHttpClient?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The two required settings carry no flag; their data begins the parcel, so the reader
        // calls their CREATORs first.
        appFinanceSetting.writeToParcel(parcel, flags)
        pcFinanceSetting.writeToParcel(parcel, flags)
        // Nullable values are preceded by a presence flag
        if (appConfig != null) {
            parcel.writeInt(1)
            appConfig.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // appConfig and pcConfig share a type, so only their position tells them apart; swapping
        // them on one side would swap their values without any error.
        if (pcConfig != null) {
            parcel.writeInt(1)
            pcConfig.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (statementVersion != null) {
            parcel.writeInt(1)
            // statementVersion is written as its constant name and restored with valueOf.
            parcel.writeString(statementVersion.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class SettlementSettingsCreator : Parcelable.Creator<SettlementSettings> {
        override fun createFromParcel(source: Parcel): SettlementSettings {
            val appFinance = AppFinanceSetting.CREATOR.createFromParcel(source)!!
            val pcFinance = PcFinanceSetting.CREATOR.createFromParcel(source)!!
            // A 0 flag yields null, and nothing more is read from the parcel for that field.
            val appConfig = if (source.readInt() == 0) null else FrontEndStatementConfig.CREATOR.createFromParcel(source)
            val pcConfig = if (source.readInt() == 0) null else FrontEndStatementConfig.CREATOR.createFromParcel(source)
            val version = if (source.readInt() == 0) null else AuthHttpClient.valueOf(source.readString()!!)
            return SettlementSettings(appFinance, pcFinance, appConfig, pcConfig, version)
        }

        override fun newArray(size: Int): Array<SettlementSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementSettings> = SettlementSettingsCreator()
    }
}
