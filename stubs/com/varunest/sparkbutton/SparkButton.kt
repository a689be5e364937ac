// Stand-in for SparkButton: a checkable heart-style image button without the spark animation.
package com.varunest.sparkbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class SparkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Unlike the library, this stub reads no image attributes, so no icon is drawn.
     */
    private val imageView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    private var listener: SparkEventListener? = null

    /**
     * Setting it does not notify the listener; only a tap does.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            imageView.isSelected = value
        }

    init {
        setOnClickListener {
            isChecked = !isChecked
            listener?.onEvent(imageView, isChecked)
        }
    }

    fun setEventListener(listener: SparkEventListener?) {
        this.listener = listener
    }
}
