/*
 * Holds ClassIds for six meta-annotations and for the repeatable annotation. It also tells whether
 * a class has one annotation by visiting the class's annotations with klass.e.
 */
package app.meta.annotations

import app.classid.ClassId
import d12.h1_2
import m12.h0_2
import m12.i0_2
import v12.x_2

internal object AnnotationClassIds {
    val metaAnnotations = listOf(
        i0_2.a,
        i0_2.l,
        i0_2.m,
        i0_2.d,
        i0_2.f,
        i0_2.i
    ).mapTo(mutableSetOf(), ClassId::topLevel)

    val repeatableAnnotationId = ClassId.topLevel(i0_2.REPEATABLE_ANNOTATION)

    fun hasRepeatableAnnotation(klass: x_2): Boolean {
        var result = false
        klass.e(object : x_2.c_2 {
            override fun a() {
            }

            override fun c(
                classId: ClassId,
                source: h1_2
            ): x_2.a_2? {
                // A match sets the flag that hasRepeatableAnnotation returns. Null is returned for
                // every annotation, matched or not.
                if (classId == h0_2.a.a()) {
                    result = true
                }
                return null
            }
        }, null)
        return result
    }
}
