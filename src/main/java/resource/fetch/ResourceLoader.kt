package resource.fetch

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * 资源加载器接口
 * 用于自定义资源加载逻辑
 */
interface ResourceLoader {

    /**
     * 开始加载资源
     * @param fetchConfig 请求配置对象
     */
    fun startFetch(context: Context, fetchConfig: FetchConfig)

    /**
     * 取消加载请求
     * @param fetchConfig 需要取消的请求配置对象
     */
    fun cancelFetch(fetchConfig: FetchConfig)

    /**
     * 判断指定 URL 是否存在缓存
     *
     * @param uri 资源 Uri
     * @param url 需要判断缓存的原始 URL
     * @param ignoreAllQueryParams 是否忽略所有查询参数
     * @param ignoredQueryParams 需忽略的查询参数集合
     * @param headers 请求头信息
     * @param file 对应的文件
     * @return 是否已缓存
     */
    fun isCached(
        uri: Uri,
        url: String,
        ignoreAllQueryParams: Boolean,
        ignoredQueryParams: Set<String>?,
        headers: Map<String, String>?,
        file: File?
    ): Boolean?
}
