/*
 * Filter with its own key that tests whether a key and config match.
 */
package popupfilter

interface KeyedPopupFilter {

    fun getKey(): String;

    fun matches(key: String, config: Any?): Boolean

}
