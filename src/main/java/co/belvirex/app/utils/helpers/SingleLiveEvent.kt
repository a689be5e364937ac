/*
 * Turns LiveData's sticky value into a one-shot event by gating every observer behind one shared
 * pending flag. Setting a value raises the flag; the first wrapped observer to see it clears the
 * flag with compare-and-set and forwards the value, and the others stay silent. Lifecycle
 * observers are wrapped anonymously, while forever observers are wrapped through a map so that
 * they can be removed.
 */
package co.belvirex.app.utils.helpers

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (navigation, dialogs, toasts): each value set or posted is
 * delivered once, to the first active observer that sees it, and is not replayed to observers that
 * register later, e.g. after a configuration change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Shared by all observers and raised only in setValue. postValue also ends in setValue on the
     * main thread.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Maps each caller's observer to its wrapper, since LiveData only knows the wrapper and
     * removeObserver must be given that same object.
     */
    private val foreverWrappers = HashMap<Observer<in T>, Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A new wrapper on each call; it passes the value on only if it wins the pending flag.
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        // getOrPut returns the same wrapper for an observer registered twice, so LiveData sees a
        // single registration.
        val wrapper = foreverWrappers.getOrPut(observer) {
            Observer<T> { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // An observer with no map entry is handed to LiveData as it is.
        val wrapper: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before super, so observers notified synchronously inside setValue find it already
        // set.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sends an event that carries no value; observers receive null.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the flag is raised and the null event is delivered once.
        value = null
    }

    /**
     * Like [call], from any thread: the event is delivered on the main thread.
     */
    fun postCall() {
        postValue(null)
    }
}
