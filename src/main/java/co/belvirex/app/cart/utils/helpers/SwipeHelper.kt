/*
 * Handles left swipes through ItemTouchHelper. On a row's first swipe, onChildDraw builds its
 * buttons through instatiateSwipeButton and caches them by adapter position. It then clamps the
 * row's movement to the buttons' total width and draws them in the gap. onSwiped records which row
 * is open. A touch listener sends taps inside that row to a GestureDetector, which asks each
 * button whether it was hit; a tap elsewhere closes the row. recoverSwipedItem is the single
 * reset: it clears swipedPosition, drops the cached buttons and redraws the row.
 */
package co.belvirex.app.cart.utils.helpers

import android.app.Activity
import android.graphics.Canvas
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.utils.customviews.SwipeButton
import kotlin.math.max

/**
 * Lets the rows of recyclerView be swiped to the left, showing buttons (of buttonWidth pixels
 * each) under them; a tap on a button runs its action for the row. Subclasses say which buttons a
 * row gets.
 */
abstract class SwipeHelper(
    activity: Activity,
    private val recyclerView: RecyclerView,
    private val buttonWidth: Float
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Cached buttons keyed by adapter position; an entry stays until recoverSwipedItem removes it.
     */
    private val buttonsBuffer: MutableMap<Int, MutableList<SwipeButton>> = mutableMapOf()
    private var swipedPosition = -1
    /**
     * Set by onSwiped to half the total width of the open row's buttons: two 200px buttons give
     * 200.
     */
    private var swipeThreshold = 0.5f

    private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // any stops at the first button that reports a hit, so at most one action runs per
            // tap.
            val tapped = buttonsBuffer[swipedPosition]?.any { it.onTap(e.x, e.y) } == true
            if (tapped) recoverSwipedItem()
            return true
        }
    })

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (swipedPosition < 0) return false
                val swipedView = rv.findViewHolderForAdapterPosition(swipedPosition)?.itemView ?: return false
                // A tap inside the swiped row goes to its buttons; anywhere else closes the row.
                if (e.y >= swipedView.top && e.y <= swipedView.bottom) {
                    gestureDetector.onTouchEvent(e)
                } else if (e.action == MotionEvent.ACTION_DOWN) {
                    recoverSwipedItem()
                }
                // Always returns false, so the RecyclerView and ItemTouchHelper still get every
                // event.
                return false
            }
        })
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instatiateSwipeButton(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeButton>)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // Swiping a second row while one is open closes the first before the new one takes its
        // place.
        if (swipedPosition != position && swipedPosition >= 0) {
            recoverSwipedItem()
        }
        swipedPosition = position
        // Buttons normally already exist from onChildDraw; if none are cached, the threshold
        // becomes 0.
        val buttons = buttonsBuffer[position].orEmpty()
        swipeThreshold = 0.5f * buttons.size * buttonWidth
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    /**
     * A fling needs only a tenth of the default escape velocity but five times the default
     * velocity threshold.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = 0.1f * defaultValue

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 5.0f * defaultValue

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val position = viewHolder.adapterPosition
        // A negative adapter position (NO_POSITION) also marks no row as open, and the default
        // drawing is skipped.
        if (position < 0) {
            swipedPosition = position
            return
        }
        var translationX = dX
        // Buttons are drawn only during a left swipe; every other state passes dX through
        // unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val buffer = buttonsBuffer.getOrPut(position) {
                mutableListOf<SwipeButton>().also { instatiateSwipeButton(viewHolder, it) }
            }
            // The row moves no further than the width of its buttons.
            translationX = max(dX, -buffer.size * buttonWidth)
            // Drawn with the clamped offset, so three 150px buttons share exactly the 450px the
            // row uncovers.
            drawButtons(c, viewHolder, buffer, position, translationX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    private fun drawButtons(c: Canvas, viewHolder: RecyclerView.ViewHolder, buffer: List<SwipeButton>, position: Int, dX: Float) {
        val itemView = viewHolder.itemView
        var right = itemView.right.toFloat()
        // Each button gets an equal share of the uncovered width; the max with 1 avoids dividing
        // by zero for an empty list.
        val width = -dX / max(buffer.size, 1)
        // Laid out right to left, so the first button in the list sits at the row's right edge.
        buffer.forEach { button ->
            val left = right - width
            button.draw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), position)
            right = left
        }
    }

    private fun recoverSwipedItem() {
        val position = swipedPosition
        swipedPosition = -1
        buttonsBuffer.remove(position)
        // The row is redrawn at rest only if its position still exists in the adapter, for example
        // not after the list has shrunk below it.
        recyclerView.adapter?.let { if (position in 0 until it.itemCount) it.notifyItemChanged(position) }
    }
}
