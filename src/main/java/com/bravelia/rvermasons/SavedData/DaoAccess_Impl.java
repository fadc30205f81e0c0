/*
 * Implements DaoAccess against the share_data table of the given RoomDatabase. The constructor
 * builds two statement adapters once: one inserts a whole ShareData, and one deletes by itemid.
 * insertAll and deleteWord each run their adapter inside its own transaction. GetTagno reads every
 * row into new ShareData objects through the setters. Each write binds the same column names that
 * the read maps back, so a change to the table needs matching changes in both.
 */
package com.bravelia.rvermasons.SavedData;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
    // Shared by both adapters and all queries, so every call runs on this one database instance.
    private final RoomDatabase db;

    private final EntityInsertionAdapter<ShareData> __insertionAdapterOfShareData;

    private final EntityDeletionOrUpdateAdapter<ShareData> __deletionAdapterOfShareData;

    public DaoAccess_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfShareData = new EntityInsertionAdapter<ShareData>(db) {
            @Override
            public String createQuery() {
                // nullif turns an itemid of 0 into NULL, so a new ShareData with the default id
                // gets the next autoincrement key, while a nonzero itemid that already exists
                // makes OR ABORT fail the insert.
                return "INSERT OR ABORT INTO `share_data` (`itemid`,`idesc`,`tagno`,`image`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareData value) {
                stmt.bindLong(1, value.getItemid());
                // The three text columns allow NULL, so null fields are bound as SQL NULL instead
                // of calling bindString with null.
                if (value.getIdesc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdesc());
                }
                if (value.getTagno() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTagno());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage());
                }
                final int _tmp;
                // The selected column is INTEGER NOT NULL, so the boolean is stored as 1 or 0.
                _tmp = value.getSelected() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__deletionAdapterOfShareData = new EntityDeletionOrUpdateAdapter<ShareData>(db) {
            @Override
            public String createQuery() {
                // Only itemid is matched, so a ShareData whose other fields differ from the stored
                // row still deletes it, and an unknown itemid deletes nothing.
                return "DELETE FROM `share_data` WHERE `itemid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareData value) {
                // Binds just the key, which is the single placeholder in the delete query.
                stmt.bindLong(1, value.getItemid());
            }
        };
    }

    @Override
    public void insertAll(final ShareData share_data) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            __insertionAdapterOfShareData.insert(share_data);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteWord(final ShareData shareData) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle runs the delete by itemid on the given row.
            __deletionAdapterOfShareData.handle(shareData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<ShareData> GetTagno() {
        // Orders rows by descending itemid, so ids 1, 2 and 3 come back as 3, 2, 1.
        final String _sql = "select * from share_data ORDER BY itemid DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column indices are looked up once before the loop, and the lookup throws if a column
            // is missing from the result.
            final int _cursorIndexOfItemid = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfIdesc = CursorUtil.getColumnIndexOrThrow(_cursor, "idesc");
            final int _cursorIndexOfTagno = CursorUtil.getColumnIndexOrThrow(_cursor, "tagno");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            // The list is sized from the row count, so an empty table returns an empty list rather
            // than null.
            final List<ShareData> _result = new ArrayList<ShareData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShareData _item;
                _item = new ShareData();
                final int _tmpItemid;
                _tmpItemid = _cursor.getInt(_cursorIndexOfItemid);
                _item.setItemid(_tmpItemid);
                final String _tmpIdesc;
                _tmpIdesc = _cursor.getString(_cursorIndexOfIdesc);
                _item.setIdesc(_tmpIdesc);
                final String _tmpTagno;
                _tmpTagno = _cursor.getString(_cursorIndexOfTagno);
                _item.setTagno(_tmpTagno);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // Any nonzero stored value reads back as true, which matches the 1 or 0 written on
                // insert.
                _tmpSelected = _tmp != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is always closed and the pooled query
            // released.
            _cursor.close();
            _statement.release();
        }
    }
}
