/*
 * Narrower argument error that hands its message straight to AssemIllegalArgumentException.
 */
package app.assem.errors

class AssemArgumentException(message: String) : AssemIllegalArgumentException(message)
