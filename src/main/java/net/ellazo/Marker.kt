package net.ellazo

/**
 * 标记接口
 */
interface Marker
