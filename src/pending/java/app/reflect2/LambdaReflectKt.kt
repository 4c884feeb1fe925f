/*
 * Rebuilds a KFunction for a function object from the Kotlin Metadata annotation on its class. The
 * d1 strings are decoded with the d2 string table into a function proto and a name resolver, a
 * type table and metadata version are derived, and the descriptor is deserialized and wrapped as a
 * top-level KFunctionImpl.
 */
package app.reflect2

import deserialization.MemberDeserializer
import jvmmetadata.JvmProtoBufUtil
import kotlin.reflect.KFunction
import metadata.JvmMetadataVersion
import metadata.TypeTable
import reflection.KFunctionImpl
import reflection.TopLevelContainer
import reflection.deserializeFunction
import runtime.FunctionDelegate

/** Builds a [KFunction] for this function object from its Kotlin metadata, or returns `null` if it has none. */
internal fun <R> FunctionDelegate<R>.toKFunction(): KFunction<R>? {
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    // A class with metadata but an empty d1 has nothing to decode, so it also gives null.
    val annotationData = metadata.d1.takeIf(Array<String>::isNotEmpty) ?: return null
    val (nameResolver, proto) = JvmProtoBufUtil.readFunctionDataFrom(annotationData, metadata.d2)
    // The flag is true only when bit 0x8 of xi is set: xi = 8 gives true, xi = 2 gives false.
    val jvmMetadataVersion = JvmMetadataVersion(metadata.mv, metadata.xi and 0x00000008 != 0)
    val typeTable = TypeTable(proto.typeTable)
    val descriptor = deserializeFunction(
        javaClass,
        proto,
        nameResolver,
        typeTable,
        jvmMetadataVersion,
        MemberDeserializer::loadFunction
    )
    // The cast to KFunction<R> is unchecked, so R comes only from the caller's FunctionDelegate
    // type.
    return KFunctionImpl(TopLevelContainer, descriptor) as KFunction<R>;
}
