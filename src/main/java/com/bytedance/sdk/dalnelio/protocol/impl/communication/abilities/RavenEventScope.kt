/*
 * Declares RavenEventScope, an empty class with no members or state.
 */
package com.bytedance.sdk.dalnelio.protocol.impl.communication.abilities

class RavenEventScope
