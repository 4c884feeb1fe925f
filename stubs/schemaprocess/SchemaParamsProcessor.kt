// Stand-in for the hybrid kit's schema params processing: the processors registered with it add params to a page context from its schema.
package schemaprocess

import android.net.Uri
import com.bytedance.hybrid.spark.SparkContext

object SchemaParamsProcessor {
    private val processors = mutableListOf<(Uri, SparkContext) -> Unit>()

    fun register(processor: (Uri, SparkContext) -> Unit) {
        processors.add(processor)
    }

    fun process(uri: Uri, sparkContext: SparkContext) {
        processors.forEach { it(uri, sparkContext) }
    }
}
