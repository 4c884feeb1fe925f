// Stand-in for the schema library's class marker: a class whose fields are read from a schema.
package com.bytedance.lynx.spark.schema.annotaion

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Schema
