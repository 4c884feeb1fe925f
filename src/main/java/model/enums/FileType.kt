package model.enums

/**
 * 文件类型
 */
enum class FileType(private val value: Int) {
    IMAGE(1), // 图片
    PDF_FILE(2), // PDF文件
    IMAGE_PDF_FILE(3), // 图片和PDF文件
}
