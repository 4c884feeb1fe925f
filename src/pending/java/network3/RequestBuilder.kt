/*
 * Collects the settings of one HTTP request in a mutable, chainable holder, then hands itself to
 * AuthHttpClient to run the request. Each setter stores its value and returns the same builder.
 * Each send method pairs an HttpMethod with either AuthHttpClient.request, whose result is an
 * ApiError, or AuthHttpClient.requestStream, whose result is an ApiResponse. The getters expose
 * the stored fields unchanged, nulls included.
 */
package network3

import app.timing.AuthHttpClient
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import java.io.File

/**
 * url is a var with no setter, so it keeps the value given to the constructor.
 */
class RequestBuilder(private var url: String) {

    private  var headers: LinkedHashMap<String, String>? = null             // 请求头
    private  var disableRedirect: Boolean = false                           // 是否禁用重定向
    private  var needAddCommonParams: Boolean = false                       // 是否需要添加默认参数
    private  var params: Map<String, String>?   = null                      // 请求参数
    private  var sendData: ByteArray? = null                                // 发送的字节数据
    private  var bodyText: String? = null                                   // 字符串型请求体
    private  var contentType:String? = null                                 // 请求类型
    private  var connectTimeout: Long = 0                                   // 连接器超时时长
    private  var readTimeout: Long = 0                                      // 读取超时时长
    private  var writeTimeout: Long = 0                                     // 写入超时时长
    /**
     * Unlike the other timeouts this one is nullable, so null marks it as never set, which is
     * distinct from 0.
     */
    private  var protectTimeout: Long? = null                               // 保护超时时长
    private  var postFilePart: LinkedHashMap<String, File>? = null          // POST请求体文件部分

    fun setProtectTimeout(protectTimeout: Long?): RequestBuilder {
        this.protectTimeout = protectTimeout
        return this
    }

    /**
     * Passing null clears any bytes set earlier.
     */
    fun setSendData(sendData: ByteArray?): RequestBuilder {
        this.sendData = sendData
        return this
    }

    fun setContentType(contentType: String): RequestBuilder {
        this.contentType = contentType
        return this
    }

    fun setDisableRedirect(disableRedirect: Boolean): RequestBuilder {
        this.disableRedirect = disableRedirect
        return this
    }

    /**
     * Every send method passes this builder itself, not a copy, so all settings must be made
     * before the call. The Sync ones go through request and return an ApiError; for example,
     * deleteSync sends HttpMethod.DELETE.
     */
    fun deleteSync(hostNetworkDepend: IHostNetworkDepend): ApiError {
        return AuthHttpClient.request(
            HttpMethod.DELETE, this, hostNetworkDepend
        )
    }

    /**
     * Uses HttpMethod.DOWNLOAD rather than GET and returns the ApiResponse from requestStream, as
     * getAsync and postAsync do.
     */
    fun downloadAsync(hostNetworkDepend: IHostNetworkDepend): ApiResponse {
        return AuthHttpClient.requestStream(
            HttpMethod.DOWNLOAD, this, hostNetworkDepend
        )
    }

    fun getAsync(hostNetworkDepend: IHostNetworkDepend): ApiResponse {
        return AuthHttpClient.requestStream(
            HttpMethod.GET, this, hostNetworkDepend
        )
    }

    fun getSync(hostNetworkDepend: IHostNetworkDepend): ApiError {
        return AuthHttpClient.request(
            HttpMethod.GET, this, hostNetworkDepend
        )
    }

    fun postAsync(hostNetworkDepend: IHostNetworkDepend): ApiResponse {
        return AuthHttpClient.requestStream(
            HttpMethod.POST, this, hostNetworkDepend
        )
    }

    fun postSync(hostNetworkDepend: IHostNetworkDepend): ApiError {
        return AuthHttpClient.request(
            HttpMethod.POST,
            this,
            hostNetworkDepend
        )
    }

    fun putSync(hostNetworkDepend: IHostNetworkDepend): ApiError {
        return AuthHttpClient.request(
            HttpMethod.PUT,
            this,
            hostNetworkDepend
        )
    }

    fun getConnectTimeout(): Long {
        return connectTimeout
    }

    fun getBodyText(): String? {
        return bodyText
    }

    fun getContentType(): String? {
        return contentType
    }

    fun isDisableRedirect(): Boolean {
        return disableRedirect
    }

    /**
     * Null means setHeaders was never called, while an empty map means headers were set to none.
     */
    fun getHeaders(): LinkedHashMap<String, String>? {
        return headers
    }

    fun isNeedAddCommonParams(): Boolean {
        return needAddCommonParams
    }

    fun getParams(): Map<String, String>? {
        return params
    }

    fun getPostFilePart(): LinkedHashMap<String, File>? {
        return postFilePart
    }

    fun getProtectTimeout(): Long? {
        return protectTimeout
    }

    fun getReadTimeout(): Long {
        return readTimeout
    }

    fun getSendData(): ByteArray? {
        return sendData
    }

    fun getUrl(): String {
        return url
    }

    fun getWriteTimeout(): Long {
        return writeTimeout
    }

    /**
     * Keeps a reference to the caller's map, so later changes to that map show up in this builder.
     */
    fun setHeaders(headers: LinkedHashMap<String, String>): RequestBuilder {
        this.headers = headers
        return this
    }

    fun setNeedAddCommonParams(needAddCommonParams: Boolean): RequestBuilder {
        this.needAddCommonParams = needAddCommonParams
        return this
    }

    /**
     * Replaces any earlier params as a whole; the two maps are not merged.
     */
    fun setParams(params: Map<String, String>): RequestBuilder {
        this.params = params
        return this
    }

    /**
     * Stores the files by key, and the LinkedHashMap keeps them in insertion order.
     */
    fun setPostFilePart(postFilePart: LinkedHashMap<String, File>): RequestBuilder {
        this.postFilePart = postFilePart
        return this
    }
}
