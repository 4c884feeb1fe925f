// Stand-in for the in-house HTTP SDK's default converter: the SDK's raw-body and text conversion (com.bytedance.retrofit2.mime.TypedConverterFactory) under its name.
package converter

typealias ConverterFactory = com.bytedance.retrofit2.mime.TypedConverterFactory
