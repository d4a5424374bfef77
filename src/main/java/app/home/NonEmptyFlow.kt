/*
 * Turns a flow of lists into a flow of booleans, one for each list, telling whether it had
 * elements.
 */
package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFlow<T>(private val flow: Flow<List<T>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(EmitContinuation<T>(collector))
    }
}
