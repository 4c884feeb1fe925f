package app.dispatch

/**
 * PopupMarker
 *
 * 标记型接口。
 */
interface PopupMarker
