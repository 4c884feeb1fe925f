/*
 * Holds the flags of one experiment config as a Gson-mapped data class. Each property is read from
 * the snake_case JSON key in its @SerializedName annotation, and every flag defaults to true.
 * Since every parameter has a default, Kotlin emits a no-arg constructor, so keys missing from the
 * JSON stay true.
 */
package pns.experiment

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the annotations, not the property names: enableOldApmParams, for example, is
 * read from enable_old_remove_apm_path.
 */
data class PnsArchConfig(
    @SerializedName("enable_new_arch_monitor")
    val enableNewArchMonitor: Boolean = true,
    @SerializedName("enable_new_arch_control")
    val enableNewArchControl: Boolean = true,
    @SerializedName("enable_old_arch_control")
    val enableOldArchControl: Boolean = true,
    @SerializedName("enable_old_arch_monitor")
    val enableOldArchMonitor: Boolean = true,
    @SerializedName("enable_new_arch_for_melveren_callback")
    val enableNewArchForMelveRenCallback: Boolean = true,
    @SerializedName("enable_old_cross_control")
    val enableOldCrossControl: Boolean = true,
    @SerializedName("enable_old_plain_http")
    val enableOldPlainHttp: Boolean = true,
    @SerializedName("enable_old_remove_apm_path")
    val enableOldApmParams: Boolean = true,
    @SerializedName("enable_old_jsb_refer")
    val enableOldJsbRefer: Boolean = true,
) {
    /**
     * Replaces the generated data-class toString, printing all nine flags under the label Config
     * rather than the class name.
     */
    override fun toString(): String {
        return "Config(enableNewArchMonitor=" + enableNewArchMonitor + ", enableNewArchControl=" + enableNewArchControl +
            ", enableOldArchControl=" + enableOldArchControl + ", enableOldArchMonitor=" + enableOldArchMonitor +
            ", enableNewArchForMelveRenCallback=" + enableNewArchForMelveRenCallback + ", enableOldCrossControl=" +
            enableOldCrossControl + ", enableOldPlainHttp=" + enableOldPlainHttp + ", enableOldApmParams=" +
            enableOldApmParams + ", enableOldJsbRefer=" + enableOldJsbRefer + ")"
    }
}
