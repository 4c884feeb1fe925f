/*
 * Supplies a page's popup id; extra parameters default to null unless overridden.
 */
package app.albedor

interface PageInfoProvider {

    /**
     * 自定义事件 page_name
     * */
    fun getPopupId(): String
    fun getExtraParams2(): Map<String, Any>? = null
}
