package chat3

// 附件抽象接口（图片、音频、视频、文件）
interface Attachment2 {
    /**
     * Declares no members, so implementing it adds only the type.
     */
    var type: String?          // 附件类型
    var name: String?          // 文件名（含后缀）
    var url: String?           // 远程访问地址
    var mimeType: String?     // MIME 类型
    var length: Long         // 文件大小（字节）
    /**
     * Unlike the other fields, extras is read-only through this interface.
     */
    val extras: Map<String, String> // 扩展字段
    var localPath: String?   // 本地路径
}
