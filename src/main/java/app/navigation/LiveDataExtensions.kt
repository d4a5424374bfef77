/*
 * Builds derived LiveData from MediatorLiveData sources, which only receive updates while the
 * result has an active observer. The combineLatest helpers rerun the block whenever any source
 * emits, pairing that value with the current values of the other sources, which stay null until
 * first set. Results go out through postValue, so they arrive later on the main thread, and quick
 * successive posts may collapse into the last one.
 */
package app.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The block gets the mediator itself, so it may skip, set or post as many values as it wants for
 * each source value.
 */
fun <T, R> LiveData<T>.transformLiveData(block: (T, MediatorLiveData<R>) -> Unit): LiveData<R> {
	val mediatorLiveData = MediatorLiveData<R>()
	mediatorLiveData.addSource(this) { block(it, mediatorLiveData) }
	return mediatorLiveData
}

fun <T, K, R> LiveData<T>.combineLatest2(liveData: LiveData<K>, block: (T?, K?) -> R):LiveData<R> {
	val out = MediatorLiveData<R>()
	out.addSource(this) { value1 ->
		out.postValue(block(value1, liveData.value))
	}
	out.addSource(liveData) { value2 ->
		out.postValue(block(this.value, value2))
	}
	return out
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
	observe(lifecycleOwner, object : Observer<T> {
		override fun onChanged(value: T) {
			// Null emissions are ignored and leave the wrapper registered; only the first non-null
			// value is forwarded.
			if (value != null) { // remove the check if you expect null values
				observer.onChanged(value)
				// this is the anonymous wrapper registered above, not the caller's observer.
				removeObserver(this)
			}
		}
	})
}

/**
 * third and fourth share type S, so both must emit the same type.
 */
fun <T, K, S, R> LiveData<T>.combineLatest4(second: LiveData<K>,
                                            third: LiveData<S>,
                                            fourth: LiveData<S>,
                                            block: (T?, K?, S?, S?) -> R) : LiveData<R>  {
	val out = MediatorLiveData<R>()
	out.addSource(this) { value1 ->
		out.postValue(block(value1, second.value, third.value, fourth.value))
	}
	out.addSource(second) { value2 ->
		out.postValue(block(this.value, value2, third.value, fourth.value))
	}
	out.addSource(third) { value3 ->
		out.postValue(block(this.value, second.value, value3, fourth.value))
	}
	out.addSource(fourth) { value4 ->
		out.postValue(block(this.value, second.value, third.value, value4))
	}
	return out
}

fun <T, R> LiveData<T>.map(block: (T) -> R): LiveData<R> {
	val mediatorLiveData = MediatorLiveData<R>()
	mediatorLiveData.addSource(this) { mediatorLiveData.postValue(block(it)) }
	return mediatorLiveData
}

fun <T, K, S, R> LiveData<T>.combineLatest3(second: LiveData<K>, third: LiveData<S>, block: (T?, K?, S?) -> R): LiveData<R> {
	val out = MediatorLiveData<R>()
	out.addSource(this) { value1 ->
		out.postValue(block(value1, second.value, third.value))
	}
	out.addSource(second) { value2 ->
		out.postValue(block(this.value, value2, third.value))
	}
	out.addSource(third) { value3 ->
		out.postValue(block(this.value, second.value, value3))
	}
	return out
}

fun <T, K, R> combineLatest(first: LiveData<T>, second: LiveData<K>, block: (T?, K?) -> R): LiveData<R> =
	first.combineLatest2(second, block)

fun <T, K, S, R> combineLatest(first: LiveData<T>, second: LiveData<K>, third: LiveData<S>, block: (T?, K?, S?) -> R): LiveData<R> =
	first.combineLatest3(second, third, block)
