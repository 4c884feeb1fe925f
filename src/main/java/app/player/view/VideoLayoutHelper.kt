/*
 * Sizes a video view from the video's and the screen's dimensions, then writes the result into the
 * view's layout params. fitVideoView and updateVideoView are the entry points. They check the
 * sizes and pass through applyLayout to computeVideoSize, which uses the fit in computeFitSize
 * when not in landscape, or a ratio rule that swaps the axes.
 */
package app.player.view

import android.view.View
import android.view.ViewGroup
import app.player.model.VideoSize
import com.bytedance.mux.extension.player.view.TextureVideoView

object VideoLayoutHelper {
    /**
     * Param w video width
     * Param h video height
     */
    private fun applyLayout(
        view: View,
        w: Int,
        h: Int,
        vw: Int,
        vh: Int,
        isLandscape: Boolean
    ) {
        // Passes w and h as the video size and vw and vh as the screen size, in the order
        // computeVideoSize expects.
        val vSize = computeVideoSize(w, h, vw, vh, isLandscape)
        setViewSize(view, vSize.width, vSize.height)
    }

    private fun setViewSize(
        view: View,
        viewWidth: Int,
        viewHeight: Int
    ) {
        // The view's params must be MarginLayoutParams or the cast throws. Matching sizes return
        // early, so an unchanged size does not reassign the params and request another layout.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        if (layoutParams.width == viewWidth && layoutParams.height == viewHeight) {
            return
        }
        layoutParams.width = viewWidth
        layoutParams.height = viewHeight
        view.layoutParams = layoutParams
    }

    fun computeFitSize(
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int
    ): VideoSize {
        val vw = width.toDouble()
        val vh = height.toDouble()
        val sw = screenWidth.toDouble()
        val sh = screenHeight.toDouble()
        val vRatio = vw / vh
        val sRatio = sw / sh
        var viewWidth = screenWidth
        var viewHeight = screenHeight
        // A video with a wider ratio than the screen keeps the screen width and shrinks the
        // height; otherwise it keeps the height. For example, 1920x1080 on a 1080x1920 screen
        // gives 1080x607.
        if (vRatio > sRatio) {
            viewHeight = (sw * vh / vw).toInt()
        } else {
            viewWidth = (sh * vw / vh).toInt()
        }
        return VideoSize(viewWidth, viewHeight)
    }

    fun computeVideoSize(
        videoWidth: Int,
        videoHeight: Int,
        screenWidth: Int,
        screenHeight: Int,
        landscape: Boolean
    ): VideoSize {
        if (!landscape) {
            return computeFitSize(videoWidth, videoHeight, screenWidth, screenHeight)
        }
        val ratio = videoWidth.toDouble() / videoHeight
        val minValue = 0.625
        var viewWidth = screenWidth
        var viewHeight = screenHeight
        // Ratios above 0.625 scale from the screen width and others from the screen height. Both
        // multiply in Int before dividing, so fractions are cut off, and zero dimensions fall back
        // to the screen size. For example, 1920x1080 with a 1080x1920 screen gives viewHeight
        // 1920, returned as 1920x1080.
        if (ratio > minValue) {
            viewHeight = if (videoWidth > 0 && videoHeight > 0) {
                screenWidth * videoWidth / videoHeight
            } else screenWidth
        } else {
            viewWidth = if (videoWidth > 0 && videoHeight > 0) {
                screenHeight * videoHeight / videoWidth
            } else screenHeight
        }
        // In landscape the screen axes are swapped
        return VideoSize(viewHeight, viewWidth)
    }

    fun fitVideoView(
        view: TextureVideoView,
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int,
        landscape: Boolean
    ) {
        // Any zero or negative size leaves the view unchanged.
        if (width <= 0 || height <= 0 || screenWidth <= 0 || screenHeight <= 0) return
        applyLayout(view, width, height, screenWidth, screenHeight, landscape)
    }

    fun updateVideoView(
        mVideoView: TextureVideoView?,
        videoSize: VideoSize,
        screenSize: VideoSize,
        landscape: Boolean
    ) {
        // A null view is skipped.
        mVideoView?.let {
            fitVideoView(
                mVideoView,
                videoSize.width,
                videoSize.height,
                screenSize.width,
                screenSize.height,
                landscape
            )
        }
    }
}
