/*
 * Builds a search bar: a text field with a search icon and barcode and photo icons. setup picks
 * one of two modes. If clickListener is given, the bar works as a button that logs to analytics
 * and passes the hint on. Otherwise, if onSearchChanged is given, the field becomes editable,
 * opens the keyboard and reports each text change. Callbacks given later in setup replace
 * listeners set earlier.
 */
package co.belvirex.app.search.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ViewSearchBarBinding
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.showKeyboard
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.SafeClickListener

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewSearchBarBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true))

    /**
     * Setting text puts the cursor at the end; for example, "milk" puts the cursor at 4.
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
            binding.editText.setSelection(value.length)
        }

    fun setup(
        hint: String? = null,
        clickListener: ((View, String?) -> Unit)? = null,
        onSearchChanged: ((String) -> Unit)? = null,
        onKeyboardSearchButtonClicked: (() -> Unit)? = null,
        onSearchIconClicked: (() -> Unit)? = null
    ) {
        // A null or blank hint keeps the hint from the layout.
        if (!hint.isNullOrBlank()) {
            binding.editText.hint = hint
        }

        // setOnClickListener returns Unit, so this let is never null and the editing branch runs
        // only when clickListener is null.
        clickListener?.let { listener ->
            val safeClickListener = SafeClickListener {
                AnalyticsHelper.newInstance().logSearchBarBlockClicked()
                listener(binding.root, hint)
            }
            setOnClickListener(safeClickListener)
            binding.searchIcon.setOnClickListener(safeClickListener)
            binding.editText.setOnClickListener(safeClickListener)
        } ?: onSearchChanged?.let {
            binding.editText.hint = hint
            binding.editText.isFocusable = true
            binding.editText.isFocusableInTouchMode = true
            binding.editText.afterTextChanged(it)
            // Posting waits until the field is attached, so the keyboard can open.
            binding.editText.post { binding.editText.showKeyboard() }
            // This consumes every editor action. The listener set below replaces it when
            // onKeyboardSearchButtonClicked is given.
            binding.editText.setOnEditorActionListener { _, _, _ ->
                binding.editText.hideKeyboard()
                true
            }
        }

        onKeyboardSearchButtonClicked?.let {
            // Returns true only for the search action, so other actions are left to default
            // handling.
            binding.editText.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH)
                    .also { isSearchButtonClicked ->
                        if (isSearchButtonClicked) {
                            it()
                            binding.editText.hideKeyboard()
                        }
                    }
            }
        }

        onSearchIconClicked?.let {
            // When clickListener is also given, this replaces the shared click listener on the
            // icon, so icon taps skip the analytics log.
            binding.searchIcon.setOnClickListener {
                onSearchIconClicked()
                binding.editText.hideKeyboard()
            }
        }
    }

    fun showBarcode() {
        binding.barcodeImageView.visible()
    }

    fun showPhotoSearch(isVisible: Boolean) {
        binding.photoSearchImageView.setVisible(isVisible)
    }
}
