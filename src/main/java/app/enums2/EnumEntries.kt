/*
 * Contract for a read-only list of the constants of one enum type.
 */
package app.enums2

public sealed interface EnumEntries<E : Enum<E>> : List<E>
