package app.settings

import com.google.gson.annotations.SerializedName

/** How pages resume when the app comes back from the background. */
class BackgroundConfig {
    /** 1: the base resumer's order, else manual pages, then the top page, then the other pages. */
    @SerializedName("default_resume_switch")
    val defaultResumeSwitch: Int = 0
}
