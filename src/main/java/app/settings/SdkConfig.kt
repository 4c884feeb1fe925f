package app.settings

import com.google.gson.annotations.SerializedName

/** The SDK's general switches. */
class SdkConfig {
    /** 1: the resumed page is held weakly. */
    @SerializedName("mode")
    private val mode: Int = 0

    @SerializedName("quality_config")
    val qualityConfig: QualityConfig = QualityConfig()

    /** 1: a page's instance id counts its shows ("id#n"), else each show gets a new id. */
    @SerializedName("show_id_mode")
    private val showIdMode: Int = 0

    /** 1: events' btms go through the union buffer of unknown pages. */
    @SerializedName("event_mode")
    val eventMode: Int = 0

    /** 0: a back to an internal page with no candidate falls back to the top page. */
    @SerializedName("fallback_mode")
    val fallbackMode: Int = 0

    /** 1: on a back, the previous pages are checked before the next ones. */
    @SerializedName("prev_check_mode")
    val prevCheckMode: Int = 0

    /** 1: a back to an earlier activity resumes its pages as the base resumer does, else manual pages first. */
    @SerializedName("resume_mode")
    val resumeMode: Int = 0

    /** 1: a back to an activity resumes the top page of the one activity shown on top. */
    @SerializedName("top_activity_mode")
    val topActivityMode: Int = 0

    /** 1: going to the background leaves the activity's resume origin to the return to the foreground. */
    @SerializedName("background_resume_mode")
    val backgroundResumeMode: Int = 0

    /** 1: unknown dialog fragments are followed as unknown pages. */
    @SerializedName("page_mode")
    val pageMode: Int = 0

    /** 1: a page created with a buffered btm of its own tree takes that btm's node as its pre node. */
    @SerializedName("page_switch")
    val pageSwitch: Int = 0

    /** 0: a fragment's view is reported once, else on each view it creates. */
    @SerializedName("view_observe_mode")
    private val viewObserveMode: Int = 0

    fun viewObserveMode(): Int = viewObserveMode

    fun mode(): Int = mode

    fun showIdMode(): Int = showIdMode

    fun getMode(): Int = mode
}
