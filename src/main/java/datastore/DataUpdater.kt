/*
 * Applies a transform to a shared value under the mutex and stores the result through the writer.
 * It refuses to run once the shared initialized flag is set.
 */
package datastore

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater(
    val mutex: Mutex,
    val initialized: Ref.BooleanRef,
    val value: Ref.ObjectRef<Any?>,
    val writer: DataWriter
) {

    suspend fun updateData(transform: suspend Any?.() -> Any?): Any? {
        return mutex.withLock {
            val currentState = value.element
            if (initialized.element)
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is complete."
                )
            val data = transform(currentState)
            // A result equal to the current state skips both the write and the reassignment.
            if (data != currentState) {
                writer.write(data)
                value.element = data
            }
            value.element
        }
    }
}
