package app.common

import tab.TabItem

/**
 * 缓存项接口
 */
interface CacheItem : TabItem
