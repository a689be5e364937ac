/*
 * Binds LiveData to observer functions for as long as a lifecycle owner is active. Each variant
 * has two forms: an extension that uses the receiver as owner, and a plain function that takes the
 * owner. Both forms compile to static methods with the same parameters, so the JvmName on the
 * plain form keeps them apart on the JVM. The variants differ only in what reaches the function:
 * non-null values only, nothing at all, or every value as it is.
 */
package co.belvirex.app.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes the live data with the function for as long as this owner is active:
 * `setupObserver(viewModel.titleLiveData to ::titleObserver)`. Null values are not passed on, so
 * the function of a live data of nullable values takes them as non-null.
 */
fun <T : Any> LifecycleOwner.setupObserver(observer: Pair<LiveData<out T?>, (T) -> Unit>) {
    val (liveData, function) = observer
    liveData.observe(this, Observer<T?> { value -> value?.let(function) })
}

/**
 * [setupObserver] for the given [owner].
 */
@JvmName("setupObserverFor")
fun <T : Any> setupObserver(owner: LifecycleOwner, observer: Pair<LiveData<out T?>, (T) -> Unit>) {
    val (liveData, function) = observer
    liveData.observe(owner, Observer<T?> { value -> value?.let(function) })
}

/**
 * Runs the function each time the live data emits, whatever the value, for as long as this owner
 * is active: `setupSingleEventObserver(viewModel.closeLiveEvent to ::finish)`. Meant for the
 * value-less events of a SingleLiveEvent.
 */
fun LifecycleOwner.setupSingleEventObserver(observer: Pair<LiveData<*>, () -> Unit>) {
    val (liveData, function) = observer
    // The emitted value, null or not, is thrown away, so every emission becomes one call of the
    // function.
    liveData.observe(this, Observer { function() })
}

/**
 * [setupSingleEventObserver] for the given [owner].
 */
@JvmName("setupSingleEventObserverFor")
fun setupSingleEventObserver(owner: LifecycleOwner, observer: Pair<LiveData<*>, () -> Unit>) {
    val (liveData, function) = observer
    liveData.observe(owner, Observer { function() })
}

/**
 * Like [setupObserver], but null values are passed on too: for functions that take them.
 */
fun <T> LifecycleOwner.setupNullableObserver(observer: Pair<LiveData<out T?>, (T?) -> Unit>) {
    val (liveData, function) = observer
    liveData.observe(this, Observer<T?> { value -> function(value) })
}

/**
 * [setupNullableObserver] for the given [owner].
 */
@JvmName("setupNullableObserverFor")
fun <T> setupNullableObserver(owner: LifecycleOwner, observer: Pair<LiveData<out T?>, (T?) -> Unit>) {
    val (liveData, function) = observer
    liveData.observe(owner, Observer<T?> { value -> function(value) })
}
