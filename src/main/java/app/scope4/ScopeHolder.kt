/*
 * Empty VData type that unloadAbility passes to removeSource as the source class.
 */
package app.scope4

import app.scope2.VData

class ScopeHolder : VData
