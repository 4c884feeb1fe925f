package app.sdk.core

/** Installs [NativeLogger] as the default delegate for [Logger2]. */
internal fun Logger2.installDefaultLogger() {
    // This overwrites any delegate already set, and each call installs a new instance.
    Logger2.delegate = NativeLogger()
}
