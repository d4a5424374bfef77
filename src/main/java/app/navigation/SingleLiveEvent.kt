/*
 * A LiveData whose value reaches observers at most once per setValue: each observer is wrapped,
 * and the first wrapper to claim the pending flag delivers the value, so later or re-registered
 * observers do not get the old value.
 */
package app.navigation

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

	companion object {
		private val TAG = SingleLiveEvent::class.java.name
	}

	private val pending = AtomicBoolean(false)

	@MainThread
	private fun notifyIfPending(observer: Observer<in T>, t: T) {
		if (pending.compareAndSet(true, false)) {
			observer.onChanged(t)
		}
	}

	@MainThread
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		if (hasObservers()) {
			Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
		}
		// Observe the internal MutableLiveData
		super.observe(owner, { t -> notifyIfPending(observer, t) })
	}

	@MainThread
	override fun setValue(t: T?) {
		// Set before super.setValue so the dispatch it triggers finds the flag raised.
		pending.set(true)
		super.setValue(t)
	}
}
