// Stand-in for the schema library's field marker: the schema query key a field is read from.
package com.bytedance.lynx.spark.schema.annotaion

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class SchemaField(val name: String, val isUiParam: Boolean = false)
