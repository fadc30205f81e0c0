/*
 * Creates, opens and checks the SQLite database that holds the single share_data table, and hands
 * out one DaoAccess bound to it. createOpenHelper wires RoomOpenHelper callbacks that build the
 * tables, drop them, run registered callbacks and compare the live schema with the expected one.
 * createInvalidationTracker watches only share_data. clearAllTables empties that table and
 * compacts the file. patientDao builds its DAO lazily under a lock and reuses it afterwards.
 */
package com.bravelia.rvermasons.SavedData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDatabase_Impl extends PatientDatabase {
    // volatile makes the double-checked lazy creation in patientDao publish a fully built DAO to
    // other threads.
    private volatile DaoAccess _daoAccess;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version given to the open helper.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This definition must agree with the DAO's insert binding and with
                // onValidateSchema below, or validation fails on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `share_data` (`itemid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idesc` TEXT, `tagno` TEXT, `image` TEXT, `selected` INTEGER NOT NULL)");
                // Room's bookkeeping table; the fixed row written next records the same hash
                // string that is passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '561881ad694dd020c678d34e294d8e73')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // After the table is dropped, each registered callback is told about the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `share_data`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the tracker is set up and before callbacks
                // run, so both see it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns: itemid is a non-null INTEGER at primary-key position 1,
                // selected is a non-null INTEGER, and the three TEXT columns allow NULL.
                final HashMap<String, TableInfo.Column> _columnsShareData = new HashMap<String, TableInfo.Column>(5);
                _columnsShareData.put("itemid", new TableInfo.Column("itemid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("idesc", new TableInfo.Column("idesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("tagno", new TableInfo.Column("tagno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShareData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShareData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShareData = new TableInfo("share_data", _columnsShareData, _foreignKeysShareData, _indicesShareData);
                // Reads the table as it really exists on disk, so any difference in columns, keys
                // or indices from the expected table returns an invalid result that holds both
                // descriptions.
                final TableInfo _existingShareData = TableInfo.read(_db, "share_data");
                if (!_infoShareData.equals(_existingShareData)) {
                    return new RoomOpenHelper.ValidationResult(false, "share_data(com.bravelia.rvermasons.SavedData.ShareData).\n"
                            + " Expected:\n" + _infoShareData + "\n"
                            + " Found:\n" + _existingShareData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "561881ad694dd020c678d34e294d8e73", "e568f4d18e9d3f3a370e55350ba87e19");
        // The helper opens the database under configuration.name with the callback built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so changes are tracked on share_data alone.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "share_data");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `share_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Forces a write-ahead-log checkpoint after the delete is committed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DaoAccess patientDao() {
        // Fast path without locking once the DAO exists.
        if (_daoAccess != null) {
            return _daoAccess;
        } else {
            synchronized (this) {
                // Checks again under the lock so that two threads racing here still create only
                // one DaoAccess_Impl.
                if (_daoAccess == null) {
                    _daoAccess = new DaoAccess_Impl(this);
                }
                return _daoAccess;
            }
        }
    }
}
