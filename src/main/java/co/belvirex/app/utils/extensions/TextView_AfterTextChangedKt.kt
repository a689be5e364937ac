/*
 * Adapts TextWatcher to a single callback that runs after each text change.
 */
package co.belvirex.app.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Calls [afterTextChanged] with the whole text after each change of it.
 */
fun TextView.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // The interface requires these two callbacks; they do nothing here.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is passed on as an empty string.
            afterTextChanged(editable?.toString().orEmpty())
        }
    })
}
