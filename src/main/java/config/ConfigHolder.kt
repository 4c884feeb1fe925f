package config

import java.io.File

/** The two parts of a download's target path: the file's name and the folder it goes in. */
object ConfigHolder {
    /** The last name of [path]; "/data/cache/a.zip" gives "a.zip". */
    @JvmStatic
    fun fileNameOf(path: String): String = File(path).name

    /** The folder of [path]; "/data/cache/a.zip" gives "/data/cache", and a bare name gives "". */
    @JvmStatic
    fun parentPathOf(path: String): String = File(path).parent ?: ""
}
