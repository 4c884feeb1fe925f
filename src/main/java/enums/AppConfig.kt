package enums

/** The status of a C2B QR code as the server names it (CheckC2BQRCodeStatusData.status); no caller reads a value yet. */
enum class AppConfig
