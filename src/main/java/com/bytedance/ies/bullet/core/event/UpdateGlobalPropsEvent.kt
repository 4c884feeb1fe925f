/*
 * Declares an empty event class that has only an unnamed companion object.
 */
package com.bytedance.ies.bullet.core.event

class UpdateGlobalPropsEvent {
    companion object
}
