/*
 * Marker interface for a hook that is itself VData and is typed by a VData parameter.
 */
package app.scope5

import app.scope2.VData

interface ScopeHook<T : VData> : VData
