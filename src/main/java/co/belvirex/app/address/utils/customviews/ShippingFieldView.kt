/*
 * Wraps the single text field inside a form row. After inflation it finds the first EditText child
 * and forwards text, focus, editor actions and text changes to it. update shows the row only when
 * the country's field list contains its type, and setupAutoComplete wires place suggestions onto a
 * suggestion field.
 */
package co.belvirex.app.address.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.utils.adapters.GoogleAutoCompleteAdapter
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.pokos.AddressField
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.setVisible

/**
 * One field of the address form: the text field it holds in its layout (an EditText, or an
 * AutoCompleteTextView for suggestions), shown or hidden by the selected country's fields.
 */
class ShippingFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var input: EditText

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // AutoCompleteTextView is an EditText, so it is found too. With no EditText child, first()
        // throws, and calls made before inflation finishes hit the uninitialized input.
        input = (0 until childCount).map { getChildAt(it) }.filterIsInstance<EditText>().first()
    }

    /** The text typed in the field. */
    val text: String
        get() = input.text.toString()

    fun setText(value: String?) {
        // Null clears the field.
        input.setText(value ?: "")
    }

    fun setOnEditorActionListener(action: () -> Boolean) {
        input.setOnEditorActionListener { _, _, _ -> action() }
    }

    fun requestInputFocus(): Boolean = input.requestFocus()

    fun clearInputFocus() {
        input.clearFocus()
    }

    fun afterTextChanged(action: (String) -> Unit) {
        input.afterTextChanged(action)
    }

    /**
     * A field that takes no typing (picked from a list instead) hands its taps to this view.
     */
    fun setupFocus(focusable: Boolean) {
        // With false, the field takes no focus, clicks or cursor, so taps reach this view instead.
        input.isFocusable = focusable
        input.isFocusableInTouchMode = focusable
        input.isClickable = focusable
        input.isCursorVisible = focusable
    }

    fun setupAutoComplete(adapter: GoogleAutoCompleteAdapter, onPlaceClicked: (GooglePlace) -> Unit) {
        (input as? AutoCompleteTextView)?.apply {
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                adapter.getItem(position)?.let(onPlaceClicked)
            }
        }
    }

    /**
     * Shows the field only when the country asks for it, with the country's label as its hint.
     */
    fun update(fields: List<AddressField>, type: ShippingFieldType) {
        // If several fields share the type, the first one wins.
        val field = fields.firstOrNull { it.type == type }
        setVisible(field != null)
        // A field with no label keeps its previous hint.
        field?.label?.let { input.hint = it }
    }
}
