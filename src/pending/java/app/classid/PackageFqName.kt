package app.classid

class PackageFqName {
    /**
     * This caches the parent, and Transient keeps it out of the serialized form.
     */
    @Transient
    private var parent: PackageFqName? = null
    val unsafe: FqNameUnsafe

    constructor(fqName: String) {
        this.unsafe = FqNameUnsafe(fqName, this)
    }

    /**
     * This wraps the given name without a parent; parent() computes one on its first call.
     */
    constructor(fqName: FqNameUnsafe) {
        this.unsafe = fqName
    }

    private constructor(unsafe: FqNameUnsafe, parent: PackageFqName?) {
        this.unsafe = unsafe
        this.parent = parent
    }

    /**
     * Returns string representation of this FQ-name, it contains only simple names separated by dots:
     *
     * `foo.bar.baz`
     */
    fun asString(): String {
        return unsafe.asString()
    }

    fun child(name: Name): PackageFqName {
        // The child records this as its parent, so its parent() needs no recomputation.
        return PackageFqName(unsafe.child(name), this)
    }

    /**
     * Whether this FQ-name is root, i.e. contains no segments inside.
     */
    fun isRoot(): Boolean {
        return unsafe.isRoot
    }

    /**
     * Returns parent FQ-name if this FQ-name isn't root, throws [IllegalStateException] otherwise.
     */
    fun parent(): PackageFqName {
        // The parent is computed once and then cached, while a root name throws instead.
        if (parent != null) return parent!!
        if (isRoot()) {
            throw IllegalStateException("root")
        }
        parent = PackageFqName(unsafe.parent())
        return parent!!
    }

    /**
     * Returns all segments from root to the tail of this FQ-name.
     */
    fun pathSegments(): List<Name> {
        return unsafe.pathSegments()
    }

    /**
     * Returns the last segment of this FQ-name.
     */
    fun shortName(): Name {
        return unsafe.shortName()
    }

    /**
     * Returns the first segment of this FQ-name.
     */
    fun firstSegment(): Name {
        return unsafe.firstSegment()
    }

    /**
     * Returns true if the first segment of this FQ-name equals [segment].
     */
    fun startsWith(segment: Name): Boolean {
        return unsafe.startsWith(segment)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackageFqName) return false
        // Equality and hash depend only on the wrapped name, never on the cached parent.
        if (unsafe != other.unsafe) return false
        return true

    }

    override fun hashCode(): Int {
        return unsafe.hashCode()
    }

    override fun toString(): String {
        return unsafe.toString()
    }

    companion object {
        @JvmField
        val ROOT = PackageFqName("")
        fun topLevel(shortName: Name): PackageFqName {
            return PackageFqName(FqNameUnsafe.topLevel(shortName))
        }
    }
}
