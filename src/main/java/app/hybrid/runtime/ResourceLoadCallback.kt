package app.hybrid.runtime

import resource.fetch.ResourceResponse

/** A host's listener for the Lynx page's template: told of the response the template came with once it is fetched or reused. */
fun interface ResourceLoadCallback {
    fun onLoaded(response: ResourceResponse?)
}
