/*
 * Builds an enum entries list backed by the given constants array.
 */
package app.enums2

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
