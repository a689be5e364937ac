// Stand-in for DiscreteScrollView's Pivot: the point of an item that scaling keeps in place.
package com.yarolegovich.discretescrollview.transform

import android.view.View

class Pivot private constructor(private val axis: Int, private val pivotPoint: Int) {

    fun setOn(view: View) {
        val point = when (pivotPoint) {
            PIVOT_CENTER -> (if (axis == AXIS_X) view.width else view.height) / 2f
            PIVOT_MAX -> (if (axis == AXIS_X) view.width else view.height).toFloat()
            else -> 0f
        }
        if (axis == AXIS_X) view.pivotX = point else view.pivotY = point
    }

    enum class X(private val pivotPoint: Int) {
        LEFT(PIVOT_MIN), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        fun create(): Pivot = Pivot(AXIS_X, pivotPoint)
    }

    enum class Y(private val pivotPoint: Int) {
        TOP(PIVOT_MIN), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        fun create(): Pivot = Pivot(AXIS_Y, pivotPoint)
    }

    private companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
        const val PIVOT_MIN = 0
        const val PIVOT_CENTER = 1
        const val PIVOT_MAX = 2
    }
}
