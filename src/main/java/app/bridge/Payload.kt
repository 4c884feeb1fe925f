/*
 * Memberless marker that bounds Request2 payloads; each payload interface extends it.
 */
package app.bridge

interface Payload
