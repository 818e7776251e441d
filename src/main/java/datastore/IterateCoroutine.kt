package datastore

import androidx.activity.b_2

/**
 * Applies the migrations in list order. With no migrations, the starting data is returned as is.
 */
fun iterateCoroutine(
    migrations: List<Any?>,
    cleanUps: MutableList<suspend () -> Unit>
): suspend (Any?) -> Any? = { startingData ->
    var data = startingData
    for (migration in migrations) {
        b_2.y(migration)
        // The migration check and transform have no implementation and fail with a NullPointerException.
        val shouldMigrate: Boolean = throw NullPointerException()
        if (shouldMigrate) {
            // A cleanup is queued only for a migration that applied.
            cleanUps.add { initCoroutine() }
            data = throw NullPointerException()
        }
    }
    data
}
