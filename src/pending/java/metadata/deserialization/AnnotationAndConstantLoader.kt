/*
 * Loads annotations and compile-time constants from serialized protobuf metadata, delegating both
 * to one AnnotationDeserializer built from the module and the not-found classes. A constant comes
 * from the property's compile-time value extension chosen by the protocol. It is resolved against
 * the expected type with the container's name resolver.
 */
package metadata.deserialization

import annotations.AnnotationDescriptor
import constants.ConstantValue
import descriptors.ModuleDescriptor
import descriptors.NotFoundClasses
import protobuf.AnnotationProto
import protobuf.PropertyProto
import protoutil.NameResolver
import protoutil.findCompileTimeValue
import serialization.ExtensionProtocol
import types.ConstructorDescriptor

class AnnotationAndConstantLoader(
    module: ModuleDescriptor,
    notFoundClasses: NotFoundClasses,
    protocol: ExtensionProtocol,
) : AbstractAnnotationAndConstantLoader<AnnotationDescriptor>(protocol),
    ImageOptions<AnnotationDescriptor, ConstantValue<*>> {
    private val deserializer: AnnotationDeserializer = AnnotationDeserializer(module, notFoundClasses)

    override fun loadConstantFromProperty(
        container: BaseDispatcher,
        proto: PropertyProto,
        expectedType: ConstructorDescriptor
    ): ConstantValue<*>? {
        // Returns null for every input; constants are obtained only through loadConstantValue.
        return null
    }

    override fun loadConstantValue(
        container: BaseDispatcher,
        proto: PropertyProto,
        expectedType: ConstructorDescriptor
    ): ConstantValue<*>? {
        val value = proto.findCompileTimeValue(getProtocol().compileTimeValue())
            ?: return null
        return deserializer.resolveValue(expectedType, value, container.nameResolver())
    }

    override fun deserializeAnnotation(
        proto: AnnotationProto,
        nameResolver: NameResolver
    ): AnnotationDescriptor = deserializer.deserialize(proto, nameResolver)
}
