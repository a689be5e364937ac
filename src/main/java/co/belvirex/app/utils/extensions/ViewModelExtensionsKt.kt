package co.belvirex.app.utils.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The activity's view model of type [T], created on first use and kept across configuration
 * changes.
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(): T =
    ViewModelProvider(this).get(T::class.java)

/**
 * The fragment's own view model of type [T], created on first use and kept across configuration
 * changes.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(): T =
    ViewModelProvider(this).get(T::class.java)
