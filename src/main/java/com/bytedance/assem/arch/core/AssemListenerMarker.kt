/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.bytedance.assem.arch.core

interface AssemListenerMarker
