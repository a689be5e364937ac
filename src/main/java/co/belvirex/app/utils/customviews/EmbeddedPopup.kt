package co.belvirex.app.utils.customviews

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import co.belvirex.app.R
import co.belvirex.app.databinding.ViewEmbeddedPopupBinding
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible

/**
 * This is a popup-like view that positions itself above or below a marker point within its
 * parent, with an arrow pointing at the marker.
 * Make sure you call [setup] or [show] with the marker position before toggling visibility.
 */
class EmbeddedPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Cached from setup and used by the positioning math, which runs later after layout.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    /**
     * Horizontal distance the popup was pushed to stay inside the parent; the arrow is moved by
     * this amount so it still points at the marker.
     */
    private var amountShifted = 0

    private val binding = ViewEmbeddedPopupBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * These instances double as state: the current animation tells toggleVisibility whether the
     * popup is shown or hidden.
     */
    private val showAnimation: Animation =
        AnimationUtils.loadAnimation(
            context, R.anim.show_animation_overshoot
        )
    private val hideAnimation: Animation =
        AnimationUtils.loadAnimation(
            context, R.anim.hide_animation_antecipate
        )

    init {
        // Starts hidden; show() is the only place that makes the container visible.
        binding.container.setVisible(false)
    }

    /**
     * Initializes and tries to position the content within the popup.
     * @param parentWidth the width of the parent
     * @param parentHeight the height of the parent
     * @param markerCenter The center coordinates of the Map Marker that should be used.
     * @param verticalOffset The vertical offset between the marker and the popup.
     * @param contentView The content that will be within the popup
     */
    fun setup(
        parentWidth: Int,
        parentHeight: Int,
        markerCenter: Point,
        verticalOffset: Int,
        contentView: View
    ) {
        this.parentWidth = parentWidth
        this.parentHeight = parentHeight

        setupContentView(contentView)

        // Positioning needs the content's measured size, so it waits for the first layout pass if
        // one is pending.
        if (ViewCompat.isLaidOut(contentView) && !contentView.isLayoutRequested) {
            setupPopupPosition(markerCenter, verticalOffset)
        } else {
            contentView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at once so later relayouts do not move the popup again.
                    v.removeOnLayoutChangeListener(this)
                    setupPopupPosition(markerCenter, verticalOffset)
                }
            })
        }
    }

    /**
     * Initializes, positions and shows the content within the popup.
     * @param parentWidth the width of the parent
     * @param parentHeight the height of the parent
     * @param markerCenter The center coordinates of the Map Marker that should be used.
     * @param verticalOffset The vertical offset between the marker and the popup.
     * @param contentView The content that will be within the popup
     */
    fun show(
        parentWidth: Int,
        parentHeight: Int,
        markerCenter: Point,
        verticalOffset: Int,
        contentView: View
    ) {
        setup(parentWidth, parentHeight, markerCenter, verticalOffset, contentView)
        show()
    }

    fun show() {
        binding.container.setVisible(true)
        // Skips restarting when already shown, which would replay the overshoot.
        if (animation != showAnimation) {
            startAnimation(showAnimation)
        }
    }

    fun hide() {
        // The hide animation does not change container visibility, so the popup stays laid out
        // after hiding.
        if (animation != hideAnimation) {
            startAnimation(hideAnimation)
        }
    }

    fun toggleVisibility() {
        // Before any show() or hide() there is no animation, so toggling only logs an error.
        when (animation) {
            showAnimation -> {
                hide()
            }
            hideAnimation -> {
                show()
            }
            else -> {
                Logger.logError("EmbeddedPopup", "show() should be called before toggling visibility")
            }
        }
    }

    private fun setupContentView(contentView: View) {
        binding.run {
            // Old content is cleared so the popup holds exactly one content view.
            contentContainer.removeAllViews()
            contentContainer.addView(contentView)
        }
    }

    private fun setupPopupPosition(centerMarker: Point, verticalOffset: Int) {
        if (shouldShowBelowMarker(centerMarker.y, verticalOffset)) {
            showBelowMarker(centerMarker, verticalOffset)
        } else {
            showAboveMarker(centerMarker, verticalOffset)
        }
    }

    private fun shouldShowBelowMarker(yCenterMarker: Int, offset: Int): Boolean {
        val spaceBelow = parentHeight - (yCenterMarker + offset)
        // Shows below only when the popup strictly fits in the space left under the marker plus
        // offset; otherwise it goes above.
        return height < spaceBelow
    }

    private fun showBelowMarker(centerMarker: Point, offset: Int) {
        binding.arrowDown.gone()
        binding.arrowTop.visible()
        // Posting to the main looper defers to after the current layout, when width and height are
        // set.
        Handler().post { // measurements will probably not be ready yet, so we use a post
            setPopupPosition(centerMarker.x, centerMarker.y + offset)
            setArrowXPosition(binding.arrowTop)
        }
    }

    private fun showAboveMarker(centerMarker: Point, offset: Int) {
        binding.arrowDown.visible()
        binding.arrowTop.gone()
        Handler().post { // measurements will probably not be ready yet, so we use a post
            // Places the popup's bottom edge offset pixels above the marker.
            setPopupPosition(centerMarker.x, centerMarker.y - offset - height)
            setArrowXPosition(binding.arrowDown)
        }
    }

    private fun setPopupPosition(x: Int, y: Int) {
        // Requires the parent to give this view MarginLayoutParams.
        val params = layoutParams as MarginLayoutParams
        params.topMargin = y
        params.leftMargin = getPopupXPosition(x)
        layoutParams = params
    }

    private fun getPopupXPosition(xCenterMarker: Int): Int {
        val halfWidth = width / 2
        // Example: marker x 40, width 200 gives xPosition -60; it is clamped to 0 and
        // amountShifted becomes -60.
        var xPosition = xCenterMarker - halfWidth
        val rightSpace = parentWidth - (xCenterMarker + halfWidth)
        if (xPosition < 0) {
            amountShifted = xPosition
            // Subtracting itself clamps the left edge to 0.
            xPosition -= xPosition
        } else if (rightSpace < 0) {
            amountShifted = -rightSpace
            // Example: parent 1000, marker 950, width 200 gives rightSpace -50, so x moves from
            // 850 to 800 and amountShifted is 50.
            xPosition += rightSpace
        } else {
            amountShifted = 0
        }
        return xPosition
    }

    private fun setArrowXPosition(arrowView: View) {
        val halfWidth = arrowView.width / 2
        val params = arrowView.layoutParams as RelativeLayout.LayoutParams
        // Centers the arrow on the popup, then undoes the shift; in the left clamp example 100 -
        // 60 puts the arrow under marker x 40.
        params.leftMargin = width / 2 + amountShifted - halfWidth
        arrowView.layoutParams = params
    }
}
