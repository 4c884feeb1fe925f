/*
 * Interface with no declared members, so implementers need no methods.
 */
package app.pdp

interface PdpNode {
}
