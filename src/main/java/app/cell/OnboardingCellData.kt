/*
 * Holds the buttons, status tag and progress bar of an onboarding cell, filled by Gson from the
 * JSON keys named in the SerializedName annotations, since the private setters stop outside code
 * from assigning them. Equality and hashing use all three fields.
 */
package app.cell

import common.Button
import com.google.gson.annotations.SerializedName

class OnboardingCellData {
    @SerializedName("button_list")
    var buttonList: List<Button>? = null
        private set

    @SerializedName("status_tag")
    var statusTag: StatusTagV6? = null
        private set

    @SerializedName("progress_bar")
    var progressBar: ProgressBar? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingCellData) return false

        if (buttonList != other.buttonList) return false
        if (statusTag != other.statusTag) return false
        if (progressBar != other.progressBar) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so with all three fields null the hash is 31*(31*0+0)+0 = 0.
        var result = buttonList?.hashCode() ?: 0
        result = 31 * result + (statusTag?.hashCode() ?: 0)
        result = 31 * result + (progressBar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardingCellData(buttonList=$buttonList, statusTag=$statusTag, progressBar=$progressBar)"
    }
}
