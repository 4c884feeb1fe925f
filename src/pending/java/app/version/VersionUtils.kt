package app.version

object VersionUtils {
    /**
     * Compare 2 versions given by name and code
     *
     * @return > 0 if the first version is greater than the other one
     * = 0 if both versions are equal
     * < 0 if the first version is smaller than the other one
     */
    @JvmStatic
    fun compareVersion(
        versionName: String?,
        versionCode: Int,
        otherVersionName: String?,
        otherVersionCode: Int,
    ): Int {
        // Both sides are wrapped in Version so ordering follows Version.compareTo; null names are
        // passed through unchanged.
        val version = Version(versionName, versionCode)
        val otherVersion = Version(otherVersionName, otherVersionCode)
        return version.compareTo(otherVersion)
    }

    /**
     * Compare 2 versionNames
     *
     * @return > 0 if versionName > otherVersionName
     * = 0 if versionName = otherVersionName
     * < 0 if versionName < otherVersionName
     */
    @JvmStatic
    fun compareVersionNames(versionName: String?, otherVersionName: String?): Int {
        // A version code of 0 on both sides leaves the result to depend on the names alone.
        return compareVersion(versionName, 0, otherVersionName, 0)
    }
}
