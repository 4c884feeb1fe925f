/*
 * Marker interface bounding which types a VProvider can bind.
 */
package app.scope2

interface VData
