package app.net

/**
 * 网络响应的Body抽象
 */
interface BodyStream {

    /** 是否可以读内容 */
    fun available(): Boolean

    /** offset:buffer 偏移  len:buffer长度 */
    fun read(b: ByteArray, offset: Int, len: Int): Int

    /** 关闭流 */
    fun close()
}
