/*
 * Exposes a nullable Operation; PlayerController inherits this property.
 */
package app.player4

import playeroperation.Operation

interface OperationProvider {

    val operation: Operation?

}
