/*
 * Makes a MutableLiveData emit its current value again, so observers see in-place changes.
 */
package co.belvirex.app.utils.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Emits the current value again, so observers see changes made inside it (e.g. items added to a
 * list it holds). Posted, so it can be called from any thread.
 */
fun <T> MutableLiveData<T>.refresh() {
    postValue(value)
}
