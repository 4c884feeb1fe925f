package app.scope2

/**
 * 带 activity_ 前缀的 Key
 */
fun String.activityKey(): String {
    // For example, "home" becomes "activity_home".
    return "activity_$this"
}

/**
 * 带 fragment_ 前缀的 Key
 */
fun String.fragmentKey(): String {
    // For example, "home" becomes "fragment_home".
    return "fragment_$this"
}
