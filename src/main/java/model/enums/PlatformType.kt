package model.enums

/**
 * 平台类型
 */
enum class PlatformType(private val value: Int) {
    DEFAULT(0), // 未设置
    EXCEL(1), // EXCEL
    WEB(2), // WEB
    APP(3), // APP
    DESKTOP(4), // 桌面程序
}
