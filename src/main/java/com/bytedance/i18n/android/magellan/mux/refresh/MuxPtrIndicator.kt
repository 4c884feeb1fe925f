/*
 * Tracks the state of a pull-to-refresh gesture. Touch callbacks (onPress, onMove, onRelease)
 * record the damped drag deltas, and the frame feeds each new content position through updatePos.
 * The class derives a target offset from the header height times a ratio. The query methods
 * compare the current and previous positions against zero, that height, the target, the keep
 * height and the press snapshot. setHeight recomputes the target from the current ratio, while
 * setRatio and setTargetOffset use whatever height is already set.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

import android.graphics.PointF

class MuxPtrIndicator {

    private var mOffsetTarget = 0
    private val mLastTouch = PointF()
    private var mOffsetX = 0f
    private var mOffsetY = 0f
    private var mCurrentPos = 0
    private var mLastPos = 0
    /**
     * Header height from setHeight. The target offset and hasCrossedHeight are measured against
     * it, and getEffectiveKeepHeight falls back to it.
     */
    private var mHeightInRelativeValue = 0
    private var mPressedPos = 0
    private var mRatioOfHeaderHeightToRefresh = 1.2f
    /**
     * Divides vertical drag deltas only. With 1.7, a 17px finger move gives an offsetY of 10.
     */
    private var mResistance = 1.7f
    private var mIsUnderTouch = false
    /**
     * Snapshot taken by recordPressPos and compared by isOverPressPos; it is separate from
     * mPressedPos.
     */
    private var mPressPosAtEnd = 0
    /**
     * A value of -1 means unset, so getEffectiveKeepHeight returns the relative height until
     * setKeepHeight is called with a value of 0 or more.
     */
    private var mHeightInAbsoluteValue = -1

    fun setHeight(height: Int) {
        mHeightInRelativeValue = height
        // Keeps the target in step with the ratio: with the default 1.2, a height of 100 gives a
        // target of 120.
        updateTargetOffset()
    }

    fun setKeepHeight(v: Int) {
        mHeightInAbsoluteValue = v
    }

    fun getEffectiveKeepHeight(): Int {
        return if (mHeightInAbsoluteValue < 0) mHeightInRelativeValue else mHeightInAbsoluteValue
    }

    fun setTargetOffset(offsetY: Int) {
        // This is the inverse of setRatio: the ratio is derived from the offset. A height of 0
        // gives an infinite ratio through float division.
        mRatioOfHeaderHeightToRefresh = offsetY * 1.0f / mHeightInRelativeValue
        mOffsetTarget = offsetY
    }

    fun getTargetOffset(): Int {
        return mOffsetTarget
    }

    /**
     * load view offset / header view
     */
    fun setRatio(ratioOfHeaderHeightToRefresh: Float) {
        mRatioOfHeaderHeightToRefresh = ratioOfHeaderHeightToRefresh
        // toInt truncates: a height of 75 with ratio 1.3 gives 97.5, which becomes 97.
        mOffsetTarget = (mHeightInRelativeValue * mRatioOfHeaderHeightToRefresh).toInt()
    }

    fun setResistance(fResistance: Float) {
        mResistance = fResistance
    }

    fun getOffsetX(): Float {
        return mOffsetX
    }

    fun getOffsetY(): Float {
        return mOffsetY
    }

    private fun setOffset(x: Float, y: Float) {
        mOffsetX = x
        mOffsetY = y
    }

    private fun updateOffset(currentX: Float, currentY: Float, offsetX: Float, offsetY: Float) {
        // The X delta is stored raw and only the Y delta is damped by the resistance.
        setOffset(offsetX, offsetY / mResistance)
    }

    fun updateTargetOffset() {
        mOffsetTarget = (mRatioOfHeaderHeightToRefresh * mHeightInRelativeValue).toInt()
    }

    fun getCurrentPos(): Int {
        return mCurrentPos
    }

    fun getLastPos(): Int {
        return mLastPos
    }

    fun getRatio(): Float {
        return mRatioOfHeaderHeightToRefresh
    }

    fun getResistance(): Float {
        return mResistance
    }

    fun isOverPressPos(): Boolean {
        return mCurrentPos >= mPressPosAtEnd
    }

    fun hasJustReturnedToStart(): Boolean {
        // True only on the first update that lands on 0 after a nonzero position, because
        // updatePos shifts the old position into mLastPos.
        return mLastPos != 0 && isAtStart()
    }

    fun hasJustLeftStart(): Boolean {
        return mLastPos == 0 && isAboveStart()
    }

    fun isOffsetNegative(to: Int): Boolean {
        return to < 0
    }

    fun isAboveStart(): Boolean {
        return mCurrentPos > 0
    }

    fun hasMovedSincePress(): Boolean {
        return mCurrentPos != mPressedPos
    }

    fun hasCrossedHeight(): Boolean {
        // True only on the update that crosses from below to at or above the height. With a height
        // of 100, going from 90 to 100 is true, and going from 100 to 110 is false.
        return mLastPos < mHeightInRelativeValue && (mCurrentPos >= mHeightInRelativeValue)
    }

    fun hasCrossedTarget(): Boolean {
        return mLastPos < mOffsetTarget && (mCurrentPos >= mOffsetTarget)
    }

    fun isAtOrOverTarget(): Boolean {
        return mCurrentPos >= getTargetOffset()
    }

    fun isAtStart(): Boolean {
        return mCurrentPos == 0
    }

    fun isOverKeepHeight(): Boolean {
        return mCurrentPos > getEffectiveKeepHeight()
    }

    fun isAtPos(to: Int): Boolean {
        return mCurrentPos == to
    }

    fun isUnderTouch(): Boolean {
        return mIsUnderTouch
    }

    /**
     * Copies the positions and height only; ratio, target, resistance, keep height and touch state
     * keep their own values.
     */
    fun copyFrom(ptrSlider: MuxPtrIndicator) {
        mCurrentPos = ptrSlider.mCurrentPos
        mLastPos = ptrSlider.mLastPos
        mHeightInRelativeValue = ptrSlider.mHeightInRelativeValue
    }

    fun onPress(x: Float, y: Float) {
        mPressedPos = mCurrentPos
        mLastTouch.set(x, y)
        mIsUnderTouch = true
    }

    fun onMove(x: Float, y: Float) {
        // The delta is taken from the previous touch point, which is then replaced, so each move
        // reports only its own step. onPress must come first, or the first delta is measured from
        // (0,0).
        updateOffset(x, y, (x - mLastTouch.x), (y - mLastTouch.y))
        mLastTouch.set(x, y)
    }

    fun onRelease() {
        mIsUnderTouch = false
    }

    fun recordPressPos() {
        mPressPosAtEnd = mCurrentPos
    }

    fun updatePos(currentPos: Int) {
        // Shifting the current value into mLastPos is what lets the hasJust* and hasCrossed*
        // checks detect transitions between two consecutive updates.
        mLastPos = mCurrentPos
        mCurrentPos = currentPos
    }

    companion object
}
