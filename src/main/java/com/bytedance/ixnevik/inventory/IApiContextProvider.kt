package com.bytedance.ixnevik.inventory

interface IApiContextProvider {

    companion object {
        /**
         * These are plain values, not bit flags, so TYPE_ALL is 0 and not TYPE_BEFORE or
         * TYPE_AFTER combined.
         */
        const val TYPE_ALL: Int = 0
        const val TYPE_BEFORE: Int = 1
        const val TYPE_AFTER: Int = 2
    }

    /**
     *
     * Provider所支持的类型
     * @see TYPE_ALL 表示前置和后置注入都需要
     * @see TYPE_BEFORE 表示只需要前置注入
     * @see TYPE_AFTER 表示只需要后置注入
     * @return TYPE_ALL | TYPE_BEFORE | TYPE_AFTER
     * */
    fun getProviderType(): Int

    /**
     * Called with a mutable params map so the provider can add entries before the api with this id
     * runs.
     */
    fun onBeforeApi(id: Int, params: MutableMap<String, Any>)

    fun onAfterApi(id: Int, params: MutableMap<String, Any>)

}
