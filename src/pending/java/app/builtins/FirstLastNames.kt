/*
 * Name constants for the getFirst and getLast identifiers, created once.
 */
@file:JvmName("FirstLastNames")

package app.builtins

import app.classid.Name

val firstName: Name = Name.identifier("getFirst")
val lastName: Name = Name.identifier("getLast")
