/*
 * Declares a class with no members and no constructor parameters.
 */
package com.bytedance.assem.arch.core

class AssemMarker
