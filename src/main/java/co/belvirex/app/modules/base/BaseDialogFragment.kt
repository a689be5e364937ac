/*
 * Subclasses inflate their views into _binding; binding then gives non-null access for as long as
 * the view exists.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base dialog fragment for dialogs that use a view binding instance.
 */
open class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    /**
     * Set by subclasses and cleared in onDestroyView, so it is null whenever no view exists.
     */
    protected var _binding: T? = null

    /**
     * Throws if it is read before a subclass sets _binding or after onDestroyView.
     */
    val binding: T
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the fragment keeps no view references once its view is gone.
        _binding = null
    }
}
