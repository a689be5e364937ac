/*
 * A button that reads the accent colour once, at construction, so buttons made before the app
 * loads or before a later theme change keep their colour.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor

/**
 * A button written in the merchant's accent colour (theme options), when set.
 */
class ThemedBoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // When there is no accent, or getAsColor gives null, the style's own text colour stays.
        BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let { accent ->
            setTextColor(accent)
        }
    }
}
