// Stand-in for DiscreteScrollView's ScaleTransformer: scales items from full size at the centre down to a minimum at the sides.
package com.yarolegovich.discretescrollview.transform

import android.view.View

import kotlin.math.abs

class ScaleTransformer private constructor(
    private val pivotX: Pivot,
    private val pivotY: Pivot,
    private val minScale: Float,
    private val maxScale: Float
) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)
        val scale = maxScale - (maxScale - minScale) * abs(position)
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var pivotX = Pivot.X.CENTER.create()
        private var pivotY = Pivot.Y.CENTER.create()
        private var minScale = 0.8f
        private var maxScale = 1f

        fun setMinScale(scale: Float): Builder = apply { minScale = scale }

        fun setMaxScale(scale: Float): Builder = apply { maxScale = scale }

        fun setPivotX(pivot: Pivot.X): Builder = apply { pivotX = pivot.create() }

        fun setPivotY(pivot: Pivot.Y): Builder = apply { pivotY = pivot.create() }

        fun build(): ScaleTransformer = ScaleTransformer(pivotX, pivotY, minScale, maxScale)
    }
}
