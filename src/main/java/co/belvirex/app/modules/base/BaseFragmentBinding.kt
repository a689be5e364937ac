package co.belvirex.app.modules.base

import androidx.viewbinding.ViewBinding

/**
 * Base fragment class for fragments that use view binding instance
 */
open class BaseFragmentBinding<T : ViewBinding> : BaseFragment() {
    /**
     * Set by subclasses and cleared in onDestroyView, so it is null whenever no view exists.
     */
    protected var _binding: T? = null

    /**
     * Public binding property getter
     */
    val binding: T
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding a destroyed view tree.
        _binding = null
    }
}
