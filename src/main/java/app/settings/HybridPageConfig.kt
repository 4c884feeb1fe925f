package app.settings

import com.google.gson.annotations.SerializedName

/** How pages that the hybrid side (web, Lynx) registers by a view are taken. */
class HybridPageConfig {
    /** 1: a container's first btm is shown only if its page is resumed already, else at once. */
    @SerializedName("register_resume_check")
    val registerResumeCheck: Int = 0

    /** 1: the registering view is mapped to its page, so the view's events find that page. */
    @SerializedName("record_lynx_container")
    val recordLynxContainer: Int = 1

    /** 1: a newly registered page takes its native state from its registration too. */
    @SerializedName("track_fragment_page")
    val trackFragmentPage: Int = 0
}
