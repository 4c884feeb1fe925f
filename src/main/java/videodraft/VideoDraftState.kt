package videodraft

/** Where the auto-generate preview's draft job stands: the page starts it at PAGE_INIT. */
enum class VideoDraftState { PAGE_INIT, PAGE_LOADING, PAGE_SUCCESS, PAGE_FAILED }
