package app.transition

import android.content.Context
import android.graphics.Matrix
import android.widget.FrameLayout

class MatrixFrameLayout(context: Context) : FrameLayout(context) {

    private var cachedMatrix: Matrix? = null

    // Nothing to refresh; the cached matrix is returned as it is.
    private fun updateMatrix() {
    }

    /**
     * Falls back to the framework matrix until cachedMatrix is set; afterwards the cached instance
     * is returned.
     */
    override fun getMatrix(): Matrix {
        val superMatrix = cachedMatrix ?: return super.getMatrix()
        updateMatrix()
        return superMatrix
    }
}
