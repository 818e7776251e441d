package datastore

// Cleanup step registered for an applied migration; it always fails with a NullPointerException.
suspend fun initCoroutine() {
    // Any caller running the queued cleanups receives this exception.
    throw NullPointerException()
}
