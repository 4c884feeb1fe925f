package com.bytedance.im.core.model

/**
 * A conversation sync event, as the conversation store's handleSyncEvent (OptionsStore) takes it; no
 * caller sends one yet.
 */
class KitView
