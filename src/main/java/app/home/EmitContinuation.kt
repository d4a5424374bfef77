/*
 * Sends each emitted list downstream as true when it has elements and false when it is empty.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

class EmitContinuation<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        collector.emit(value.isNotEmpty())
    }
}
