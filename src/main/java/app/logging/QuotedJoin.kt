/*
 * Quotes each string and formats like a list, e.g. ["a", "b"].
 */
package app.logging

fun List<String>.joinQuotedList() = this.map { "\"$it\"" }.toString()
fun Set<String>.joinQuotedSet() = this.map { "\"$it\"" }.toString()
