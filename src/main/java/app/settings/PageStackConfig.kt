package app.settings

import com.google.gson.annotations.SerializedName

/** What is kept of a page's page info stack once the page is gone. */
class PageStackConfig {
    /** 1: the stacks of the last destroyed pages stay readable for a while. */
    @SerializedName("cache_destroyed_page")
    val cacheDestroyedPage: Int = 1
}
