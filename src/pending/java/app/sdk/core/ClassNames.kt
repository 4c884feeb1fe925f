/*
 * Keeps one internal name value, derived when the object initializes from the ConfigRepository2
 * Java class.
 */
package app.sdk.core

object ClassNames {
    internal val name = kotlin.jvm.internal.f0_2.b(ConfigRepository2::class.java).n()
}
