package app.net

/**
 *  文件网络请求客户端，继承 [NetClient]
 */
interface FileNetClient : NetClient {

    /**
     * 发送网络请求，并保存成文件
     * @param netRequest 请求体对象
     * @param path 文件路径
     * @param tag 标签
     * @param listener 下载监听者
     */
    fun sendFile(
        netRequest: NetRequest,
        path: String,
        tag: String,
        listener: ProgressListener?
    ): NetResponse

}
