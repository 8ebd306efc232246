// Stands in for LitePal's LitePalSupport (org.litepal, not served here): save, saveOrUpdate and
// delete of one record, as the app calls them.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    /** Row id once saved or read back; 0 while not stored. */
    private long baseObjId;

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Inserts a new record, or writes a stored one back to its row; false if it could not be stored. */
    public boolean save() {
        try {
            String table = LitePal.table(getClass());
            ContentValues values = LitePal.toValues(this);
            SQLiteDatabase db = LitePal.getDatabase();
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            LitePal.setId(this, id);
            return true;
        } catch (Exception e) {
            Log.e("LitePalSupport", "save failed", e);
            return false;
        }
    }

    /** Updates every row matching the conditions ("col = ?", args) with this record, or saves it as new. */
    public boolean saveOrUpdate(String... conditions) {
        try {
            String table = LitePal.table(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            List<Long> ids = new ArrayList<>();
            Cursor cursor = db.query(table, new String[]{"id"}, conditions[0], args, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            if (ids.isEmpty()) {
                baseObjId = 0;
                return save();
            }
            ContentValues values = LitePal.toValues(this);
            for (Long id : ids) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
            }
            baseObjId = ids.get(0);
            LitePal.setId(this, baseObjId);
            return true;
        } catch (Exception e) {
            Log.e("LitePalSupport", "saveOrUpdate failed", e);
            return false;
        }
    }

    /** Deletes this record's row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
