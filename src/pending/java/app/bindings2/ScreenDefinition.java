/*
 * Combines CacheEvictor with ScreenContract, adding no members of its own.
 */
package app.bindings2;

import d12.CacheEvictor;

public interface ScreenDefinition extends CacheEvictor, ScreenContract {}
