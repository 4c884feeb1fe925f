/*
 * Declares an empty class whose only member is a companion object.
 */
package com.bytedance.ies.dalnelio.route.bridge

class XOpenMethod {
    companion object
}
