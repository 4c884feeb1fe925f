package callback2

/**
 * 表示一个标志，没有实际内容，只有含义
 */
interface Marker
