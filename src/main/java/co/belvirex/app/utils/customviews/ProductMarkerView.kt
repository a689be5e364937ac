/*
 * Draws a clickable round marker sized to the view and, when asked, pulses it by scaling about its
 * centre.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * A marker on a picture: a white dot in a translucent ring, which pulses once [startAnimation]
 * is called.
 */
class ProductMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * White at alpha 110 of 255, so the picture shows through the ring.
     */
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(110, 255, 255, 255) }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        // Consumes taps even before a listener is set.
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the shorter side: a 40 by 60 view draws a ring of radius 20 and a dot of about 6.7.
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)
        canvas.drawCircle(width / 2f, height / 2f, radius / 3f, dotPaint)
    }

    /** Starts the marker's pulse, repeated until the marker goes. */
    fun startAnimation() {
        startAnimation(
            ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 800
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
        )
    }
}
