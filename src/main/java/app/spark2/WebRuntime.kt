/*
 * Lists the web runtimes and maps an ordinal back to a runtime name.
 */
package app.spark2

enum class WebRuntime {
  Spark,
  SparkThird,
  CCT;

  companion object {
    /**
     * Scans every constant for a matching ordinal, so 1 gives "SparkThird", and any value outside
     * 0 to 2 gives null.
     */
    fun fromOrdinal(value: Int): String? {
      val thisCollection = WebRuntime.values()
      for (toEnum in thisCollection) {
        if (value == toEnum.ordinal) {
          return toEnum.name
        }
      }
      return null
    }
  }
}
