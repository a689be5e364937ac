/*
 * draw paints the button each frame and records the rectangle and row position it was drawn for.
 * onTap then tests a touch against that last rectangle and, on a hit, passes the recorded position
 * to onClick.
 */
package co.belvirex.app.cart.utils.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import co.belvirex.app.cart.utils.enums.SwipeButtonType

/**
 * A button drawn under a swiped cart row: its icon on its background colour. A tap on it calls
 * onClick with the row's position.
 */
class SwipeButton(
    private val context: Context,
    @DrawableRes private val iconRes: Int,
    @ColorRes private val backgroundColorRes: Int,
    val type: SwipeButtonType,
    private val onClick: (Int) -> Unit
) {
    private var position: Int = -1
    private var clickRegion: RectF? = null

    fun onTap(x: Float, y: Float): Boolean {
        // position starts at -1 and clickRegion at null, so any tap before the first draw returns
        // false.
        if (clickRegion?.contains(x, y) == true && position >= 0) {
            onClick(position)
            return true
        }
        return false
    }

    fun draw(canvas: Canvas, rect: RectF, position: Int) {
        val paint = Paint().apply { color = ContextCompat.getColor(context, backgroundColorRes) }
        canvas.drawRect(rect, paint)

        ContextCompat.getDrawable(context, iconRes)?.let { icon ->
            val width = icon.intrinsicWidth.takeIf { it > 0 } ?: (rect.width() / 3).toInt()
            val height = icon.intrinsicHeight.takeIf { it > 0 } ?: width
            val left = (rect.centerX() - width / 2f).toInt()
            val top = (rect.centerY() - height / 2f).toInt()
            icon.setBounds(left, top, left + width, top + height)
            icon.draw(canvas)
        }

        // The rect is kept as passed, so the next tap is tested against the most recently drawn
        // area.
        this.clickRegion = rect
        this.position = position
    }
}
