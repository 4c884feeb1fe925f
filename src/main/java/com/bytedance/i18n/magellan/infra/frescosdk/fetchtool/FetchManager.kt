/*
 * Declares empty FetchManager and nested AutoRemoveSubscriber types, the latter with a bare
 * companion object.
 */
package com.bytedance.i18n.magellan.infra.frescosdk.fetchtool

class FetchManager {

    class AutoRemoveSubscriber {

        companion object
    }
}
