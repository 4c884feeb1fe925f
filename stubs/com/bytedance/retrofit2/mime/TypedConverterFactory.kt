// Stand-in for the in-house HTTP SDK's raw-body conversion: answers read as TypedInput/TypedByteArray or text, TypedByteArray bodies sent as they are.
package com.bytedance.retrofit2.mime

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class TypedConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        when (type) {
            TypedInput::class.java, TypedByteArray::class.java ->
                Converter<ResponseBody, TypedByteArray> { body -> body.use { TypedByteArray(it.contentType()?.toString(), it.bytes()) } }
            String::class.java -> Converter<ResponseBody, String> { body -> body.use { it.string() } }
            else -> null
        }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        if (type == TypedByteArray::class.java) {
            Converter<TypedByteArray, RequestBody> { it.bytes.toRequestBody(it.mimeType()?.toMediaTypeOrNull()) }
        } else {
            null
        }
}
