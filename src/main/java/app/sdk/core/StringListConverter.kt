/*
 * Room converter storing a string list as comma-joined text: ["a","b"] becomes "a,b" and back, and
 * an empty list maps to an empty string.
 */
package app.sdk.core

import androidx.room.TypeConverter

class StringListConverter {
    @TypeConverter
    fun joinList(stringList: List<String>): String {
        return stringList.takeIf { it.isNotEmpty() }?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun splitList(stringListString: String): List<String> {
        return stringListString.takeIf { it.isNotEmpty() }?.split(",")?.let { ArrayList(it) }
            ?: listOf()
    }
}
