package scancode2

/**
 * Order matters: ScanParams store ordinal values, so reordering changes meaning.
 */
enum class ScanType {
    ALL, // 包含二维码和条形码检测
    BARCODE, // 只用条形码检测
    QRCODE // 只用二维码检测
}
