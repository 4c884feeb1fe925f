/*
 * Holds the app and PC finance settings, optional front-end statement configs for each, and an
 * optional statement version, filled by Gson from the snake_case keys. It also turns all of this
 * into a Parcel and back. writeToParcel and CREATOR.createFromParcel must walk the fields in the
 * same order. The two required settings are written first. Each nullable field then gets an int
 * flag, 0 for null and 1 for present, and its payload follows only when the flag is 1.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import statement.StatementVersion
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param appFinanceSetting 财务设置
 * @param pcFinanceSetting 财务设置
 */
data class SettlementSettings(
        @SerializedName("app_finance_setting") val appFinanceSetting: AppFinanceSetting,
        @SerializedName("pc_finance_setting") val pcFinanceSetting: PcFinanceSetting,
        @SerializedName("app_config") val appConfig: FrontEndStatementConfig?,
        @SerializedName("pc_config") val pcConfig: FrontEndStatementConfig?,
        @SerializedName("statement_version") val statementVersion: StatementVersion?): Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            appFinanceSetting.writeToParcel(this, flags)
            pcFinanceSetting.writeToParcel(this, flags)
            // The flag tells the reader whether config bytes follow; without it a null appConfig
            // would leave the reader treating the next field's data as a config.
            if (appConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                appConfig.writeToParcel(this, flags)
            }
            if (pcConfig == null){
                writeInt(0)
            }else{
                writeInt(1)
                pcConfig.writeToParcel(this, flags)
            }
            // The enum is written as its constant name, so the reading side rebuilds it by name
            // rather than by position.
            if (statementVersion == null) {
                writeInt(0)
            }else{
                writeInt(1)
                writeString(statementVersion.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettlementSettings> {
        override fun createFromParcel(parcel: Parcel): SettlementSettings {
            return SettlementSettings(
                    AppFinanceSetting.CREATOR.createFromParcel(parcel),
                    PcFinanceSetting.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0){
                        null
                    }else{
                        FrontEndStatementConfig.CREATOR.createFromParcel(parcel)
                    },
                    if(parcel.readInt() == 0){
                        null
                    }else{
                        FrontEndStatementConfig.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0){
                        null
                    }else{
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // StatementVersion constant.
                        StatementVersion.valueOf(parcel.readString()!!)
                    }
            )
        }

        override fun newArray(size: Int): Array<SettlementSettings?> {
            return arrayOfNulls(size)
        }
    }
}
