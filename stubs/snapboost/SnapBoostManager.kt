// Stand-in for the SnapBoost class-preload SDK: loads the classes named in an asset list (one class name a line) ahead of use; a list missing from the assets loads nothing.
package snapboost

import android.content.Context

object SnapBoostManager {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context, testMode: Boolean) {
        this.context = context.applicationContext ?: context
    }

    /** Batch preloading through a named loader; the plain per-list load works everywhere. */
    @JvmStatic
    fun isPreloadSupported(): Boolean = true

    @JvmStatic
    fun newLoaderBuilder(): LoaderBuilder = LoaderBuilder()

    @JvmStatic
    fun classList(assetName: String): ClassList = ClassList(assetName)

    class ClassList(val assetName: String) {
        /** The class names the asset lists, or none when the asset is missing. */
        fun names(): List<String> {
            val ctx = context ?: return emptyList()
            return try {
                ctx.assets.open(assetName).bufferedReader().useLines { lines ->
                    lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.toList()
                }
            } catch (e: java.io.IOException) {
                emptyList()
            }
        }

        /** Loads each listed class; returns how many loaded. */
        fun load(): Int {
            val loader = context?.classLoader ?: SnapBoostManager::class.java.classLoader
            return names().count { name ->
                try {
                    Class.forName(name, false, loader)
                    true
                } catch (e: ClassNotFoundException) {
                    false
                } catch (e: LinkageError) {
                    false
                }
            }
        }
    }

    class LoaderBuilder {
        private var name = ""
        private var version = ""

        fun name(name: String) = apply { this.name = name }

        fun version(version: String) = apply { this.version = version }

        fun build(): Loader = Loader(name, version)
    }

    class Loader(val name: String, val version: String) {
        private val lists = mutableListOf<ClassList>()

        fun addClassList(list: ClassList) {
            lists.add(list)
        }

        /** Loads every added list; returns how many classes loaded. */
        fun preload(): Int = lists.sumOf { it.load() }
    }
}
