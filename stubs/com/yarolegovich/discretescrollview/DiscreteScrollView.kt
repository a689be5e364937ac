// Stand-in for DiscreteScrollView: a horizontal RecyclerView whose items are transformed by their distance from its centre.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var itemTransformer: DiscreteScrollItemTransformer? = null

    /**
     * Unlike the library, whose own layout manager snaps each item to the centre, this plain
     * LinearLayoutManager scrolls freely and stops anywhere.
     */
    private val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        layoutManager = linearLayoutManager
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = applyItemTransformation()
        })
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyItemTransformation() }
    }

    /**
     * Number of items laid out beyond each visible side.
     */
    fun setOffscreenItems(items: Int) {
        // Here it only sets the view cache size, which lays out no extra items.
        setItemViewCacheSize(items)
    }

    fun setOverScrollEnabled(overScrollEnabled: Boolean) {
        overScrollMode = if (overScrollEnabled) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
        applyItemTransformation()
    }

    /**
     * Each item's position is its centre's distance from the view's centre in item widths, from
     * -1 (a whole item to the left) to 1.
     */
    private fun applyItemTransformation() {
        val transformer = itemTransformer ?: return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = child.width.takeIf { it > 0 } ?: continue
            val position = ((child.left + childWidth / 2f) - center) / childWidth
            transformer.transformItem(child, position.coerceIn(-1f, 1f))
        }
    }
}
