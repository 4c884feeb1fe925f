/*
 * Holds attach settings; nullable is false unless set explicitly.
 */
package app.scope2

data class AttachOption(
    val nullable: Boolean = false
)
