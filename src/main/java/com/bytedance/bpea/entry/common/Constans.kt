/*
 * Declares a class whose only member is an empty companion object.
 */
package com.bytedance.bpea.entry.common

class Constans {

    companion object
}
