/*
 * Overrides findTargetSnapPosition, the method the snapping code uses to choose a page, to report
 * that page. A position registered with setPositionToIgnoreChange is not reported.
 */
package co.belvirex.app.productdetails.utils.helpers

import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a carousel one page at a time and reports the page a swipe settles on; a page that the
 * screen scrolled to itself ([setPositionToIgnoreChange]) is not reported.
 */
class PagerSnapHelper(
    private val onPageChanged: ((Int) -> Unit)? = null
) : androidx.recyclerview.widget.PagerSnapHelper() {

    /**
     * Null means no page is suppressed.
     */
    private var positionToIgnore: Int? = null

    fun setPositionToIgnoreChange(position: Int) {
        positionToIgnore = position
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // An ignored position stays set until a different page is reported. For example, after
        // ignoring 2, a target of 2 stays silent, and a target of 3 is reported and clears it.
        if (position != RecyclerView.NO_POSITION && position != positionToIgnore) {
            positionToIgnore = null
            onPageChanged?.invoke(position)
        }
        return position
    }
}
