package app.home

/**
 * 首页模块的标记接口
 */
interface HomeMarker
