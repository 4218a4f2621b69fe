package unnamed

class MigrationRunner(
    private val migrations: List<Migration>,
    private val migrationResults: ArrayList<MigrationResult>,
) {

    // Applies each migration that asks for it, in order, recording every applied one.
    suspend fun migrateAll(data: Any?): Any? = migrations.fold(data) { prevValue, migration ->
        if (migration.shouldMigrate(prevValue)) {
            // The result is recorded before migrate runs, so a migration that throws still appears
            // in the list.
            migrationResults.add(MigrationResult(migration, null))
            // Each migration receives the previous output, so order matters.
            migration.migrate(prevValue)
        } else {
            prevValue
        }
    }
}
