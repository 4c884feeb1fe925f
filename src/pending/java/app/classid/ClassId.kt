/*
 * Identifies a class by package, relative class name (outer classes joined by dots) and a local
 * flag, and converts it to and from a slash-separated string. asString and fromString work as a
 * pair: a relative name containing a slash is wrapped in backticks, and fromString splits at the
 * last slash before the first backtick.
 */
package app.classid

class ClassId(
    val packageFqName: PackageFqName,
    val relativeClassName: PackageFqName,
    private val local: Boolean
) {

    constructor(packageFqName: PackageFqName, topLevelName: Name) : this(
        packageFqName,
        PackageFqName.topLevel(topLevelName),
        false
    )

    init {
        relativeClassName.isRoot()
    }

    val isLocal: Boolean
        get() = local
    val isNestedClass: Boolean
        get() = !relativeClassName.parent().isRoot()

    fun getShortClassName(): Name {
        return relativeClassName.shortName()
    }

    private fun escapeSegment(segment: PackageFqName): String {
        val string = segment.asString()
        if (string.contains('/')) {
            return "`$string`"
        }
        return string
    }


    fun asSingleFqName(): PackageFqName {
        // Package a.b with relative name C.D gives a.b.C.D, and a root package returns the
        // relative name itself.
        return if (packageFqName.isRoot()) {
            relativeClassName
        } else PackageFqName(
            packageFqName.asString() + "." + relativeClassName.asString()
        )
    }

    fun asString(): String {
        // Package a.b with relative name C.D gives a/b/C.D.
        return if (packageFqName.isRoot())
            escapeSegment(relativeClassName)
        else packageFqName.asString().replace('.', '/') + "/" + escapeSegment(relativeClassName)
    }

    fun createNestedClassId(name: Name): ClassId {
        return ClassId(packageFqName, relativeClassName.child(name), local)
    }

    /**
     * Returns the id of the enclosing class, or null if the relative class name has no parent.
     */
    fun getOuterClassId(): ClassId? {
        val outerFqName = relativeClassName.parent()
        if (outerFqName.isRoot()) return null
        return ClassId(packageFqName, outerFqName, local)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassId) return false
        if (packageFqName != other.packageFqName) return false
        if (relativeClassName != other.relativeClassName) return false
        return local == other.local
    }

    override fun hashCode(): Int {
        var result = packageFqName.hashCode()
        result = 31 * result + relativeClassName.hashCode()
        result = 31 * result + local.hashCode()
        return result
    }

    override fun toString(): String {
        // A root package gets a leading slash, so C prints as /C.
        return if (packageFqName.isRoot()) "/${asString()}" else asString()
    }

    companion object {
        @JvmStatic
        fun topLevel(topLevelFqName: PackageFqName): ClassId {
            // Splits off the last segment: a.b.C becomes package a.b with relative name C, not
            // local.
            return ClassId(topLevelFqName.parent(), topLevelFqName.shortName())
        }

        fun fromString(string: String, isLocal: Boolean = false): ClassId {
            // Searching only before the first backtick keeps slashes inside an escaped name out of
            // the split: a/b/`x/y` splits at index 3 into package a.b and class x/y.
            val offset = string.indexOf('`').let { if (it == -1) string.length else it }
            val indexOfSlash = string.lastIndexOf("/", offset)
            val pkgName: String
            val className: String
            if (indexOfSlash == -1) {
                className = string.replace("`", "")
                pkgName = ""
            } else {
                val prefix = string.substring(0, indexOfSlash)
                pkgName = prefix.replace('/', '.')

                val suffix = string.substring(indexOfSlash + 1)
                className = suffix.replace("`", "")
            }

            return ClassId(PackageFqName(pkgName), PackageFqName(className), isLocal)
        }
    }
}
