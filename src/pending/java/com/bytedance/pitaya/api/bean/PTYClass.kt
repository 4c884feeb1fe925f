/*
 * Describes a named class by its list of members and its actions keyed by name.
 */
package com.bytedance.pitaya.api.bean

class PTYClass(
        val name: String,
        val members : List<PTYMember>,
        val actions : Map<String, PTYAction>) {
    companion object
}
