package settingsannotation

import settingsstore.SettingsStorage

/**
 * Names the storage that a settings interface's values are kept under; SettingsManager2 opens a
 * SettingsStorage of this name for the interface's implementation.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SettingsStorageKey(val storageKey: String)
