package app.classid

/**
 * Each of these factories places an identifier-checked name in a fixed built-in package.
 */
fun primitiveClassId(s: String) = newPrimitiveClassId(s)

fun collectionClassId(s: String) = newCollectionClassId(s)

fun functionClassId(s: String) = newFunctionClassId(s)

fun annotationClassId(s: String) = newAnnotationClassId(s)

fun enumClassId(s: String) = newEnumClassId(s)

/**
 * Inverts a map so each value maps back to its key; duplicate values collapse to one entry.
 */
fun <K, V> invertMap(map: Map<K, V>) = invertMapEntries(map)

fun classIdFromName(name: Name) = newNestedClassId(name)

fun reflectClassId(s: String) = newReflectClassId(s)

fun javaClassId(s: String) = newJavaClassId(s)

fun toUnsignedClassId(classId: ClassId) = newUnsignedClassId(classId)

/**
 * Returns a ClassId with the given name in the primitives package.
 *
 * @param s The class name.
 */
private fun newPrimitiveClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.primitivesPackage(),
        Name.identifier(s)
    )
}

/**
 * Returns a class id with the given name in the collections package.
 * @param s The class name.
 * @return The class id.
 */
private fun newCollectionClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.collectionsPackage(),
        Name.identifier(s)
    )
}

private fun newFunctionClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.functionsPackage(),
        Name.identifier(s)
    )
}

private fun newAnnotationClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.annotationsPackage(),
        Name.identifier(s)
    )
}

private fun newEnumClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.enumsPackage(),
        Name.identifier(s)
    )
}

private fun <K, V> invertMapEntries(map: Map<K, V>): Map<V, K> {
    // Values become keys, so when two keys share a value only the entry that comes last in
    // iteration order survives.
    val result = map.entries.associate { (key, value) -> value to key }
    return result
}

// Appends the short name of the suffix class id to the given name, in that class id's package.
private fun newNestedClassId(name: Name): ClassId {
    val builtInClassIds = BuiltInClassIds
    // Only the package of the suffix class id is used; its short name becomes the suffix of the
    // new name below.
    val parentClassId = builtInClassIds.nestedSuffixClassId().packageFqName
    val nestedName = Name.identifier("${name.asString()}${builtInClassIds.nestedSuffixClassId().getShortClassName().asString()}")
    return ClassId(parentClassId, nestedName)
}

private fun newReflectClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.reflectPackage(),
        Name.identifier(s)
    )
}

private fun newJavaClassId(s: String): ClassId {
    return ClassId(
        BuiltInClassIds.javaPackage(),
        Name.identifier(s)
    )
}

/**
 * Builds the unsigned counterpart by prefixing "U" to the short name, so a short name of Int gives
 * UInt, placed in the collections package rather than the package of the given class id.
 */
private fun newUnsignedClassId(classId: ClassId): ClassId {
    val unsignedPackage = BuiltInClassIds.collectionsPackage()
    val capitalizedName = Name.identifier(
        "U${classId.getShortClassName().asString()}"
    )
    return ClassId(unsignedPackage, capitalizedName)
}
