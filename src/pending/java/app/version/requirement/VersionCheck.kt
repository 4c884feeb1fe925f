package app.version.requirement

/**
 * 判断指定版本是否"支持":
 * 逻辑：(major == 1 && minor >= 4) 或 major > 1
 *
 *  - 1.0 / 1.1 / 1.2 / 1.3 → false
 *  - 1.4 / 1.5 / ...       → true
 *  - 2.0+                  → true
 */
fun isSupported(version: Version): Boolean =
    (version.major == 1 && version.minor >= 4) || version.major > 1

/**
 * 与 [isSupported] 等价。
 */
fun isSupportedVersion(version: Version): Boolean =
    isSupported(version)
