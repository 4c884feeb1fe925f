/*
 * Adapts a LoadCallback to loadRemote's function callback, passing each result to onLoaded, then
 * calling onUpdated with true on success, false on failure.
 */
package app.i18n.bundle

internal class ResultCallbackAdapter(
    private val callback: I18nBundleLoader.LoadCallback
) : (Result<I18nBundleLoader.LoadResponse>) -> Unit {
    override fun invoke(result: Result<I18nBundleLoader.LoadResponse>) {
        callback.onLoaded(result)

        result
            .onSuccess {
                callback.onUpdated(I18nBundleLoader.UpdateResponse(true))
            }
            .onFailure {
                callback.onUpdated(I18nBundleLoader.UpdateResponse(false))
            }
    }
}
