/*
 * Identifies a callable by package, optional class name and callable name, with value equality
 * over those three fields. The public constructor sets only the package and the callable name, so
 * the class name is null. classId and localFqName never take part in equals, hashCode or toString.
 */
package app.classid

class CallableId {
    private val packageName: PackageFqName
    private val className: PackageFqName?
    private val callableName: Name
    private val classId: ClassId?
    private val localFqName: PackageFqName?

    constructor(packageName: PackageFqName, callableName: Name) : this(packageName, null, callableName, null, null)

    private constructor(
        packageName: PackageFqName,
        className: PackageFqName?,
        callableName: Name,
        classId: ClassId?,
        localFqName: PackageFqName?
    ) {
        this.packageName = packageName
        this.className = className
        this.callableName = callableName
        this.classId = classId
        this.localFqName = localFqName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallableId) {
            return false
        }

        return packageName == other.packageName && className == other.className && callableName == other.callableName
    }

    override fun hashCode(): Int {
        // 527 is 17 times 31, the seed that each field is then mixed into; a null class name
        // contributes 0, which keeps hashCode consistent with equals.
        return (31 * (31 * (527 + packageName.hashCode()) + (className?.hashCode() ?: 0))) + callableName.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Gives the package with dots turned into slashes, then a slash, then the class and a dot
        // only when a class name is set, then the callable name; package a.b with no class gives
        // a/b/ followed by the callable name.
        sb.append(packageName.asString().replace('.', '/'))

        sb.append("/")
        if (className != null) {
            sb.append(className)
            sb.append(".")
        }

        sb.append(callableName)
        return sb.toString()
    }

    companion object {
        private val DEFAULT_CALLABLE = NameConstants.DEFAULT_NAME
        private val DEFAULT_PACKAGE = PackageFqName.topLevel(DEFAULT_CALLABLE)
    }
}
