package delegation

import kotlin.properties.ReadWriteProperty

/** A read-write property delegate. */
interface PropertyDelegate<R, T> : ReadWriteProperty<R, T>
