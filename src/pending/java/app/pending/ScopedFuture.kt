/*
 * A FutureTask that produces a ValidationEngine and is tagged with a scope key.
 */
package app.pending

import app.scope2.ValidationEngine
import java.util.concurrent.FutureTask

class ScopedFuture protected constructor() : FutureTask<ValidationEngine>(null) {
    val scopeKey: String? = null
}
