package datastore

// Runs the given migrations against the updater.
fun writeAll(migrations: List<Any?>): suspend (DataUpdater) -> Unit = { updater ->
    MigrationInitializer.runner.runMigrations(migrations, updater)
}
