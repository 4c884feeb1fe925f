package app.sdk.core

/**
 * What the crash-log processing would answer on success: it reports only its errors, so the
 * flow carries none of these.
 */
class FileChangeResult
