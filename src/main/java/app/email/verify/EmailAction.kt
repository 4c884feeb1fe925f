package app.email.verify

/**
 * Returns the EmailActionType whose key matches exactly, or null for a null or unknown key.
 */
fun String?.findEmailActionByKey(): EmailActionType? {
    return EmailActionType.values().firstOrNull { it.key == this }
}
