/*
 * Value holder that pairs a version string with a latest flag; equality, hashing and toString are
 * based on both fields.
 */
package app.spark

class SparkDeployDebugInfo(val version: String, val isLatest: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SparkDeployDebugInfo) return false
        return version == other.version && isLatest == other.isLatest
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + isLatest.hashCode()
        return result
    }

    override fun toString(): String {
        return "SparkDeployDebugInfo(version=$version, isLatest=$isLatest)"
    }
}
