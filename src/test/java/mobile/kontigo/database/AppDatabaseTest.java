/*
 * Writes a customer row straight into the app's SQLite database the way login, loyalty card and
 * modal updates do, then reads it back to check the columns exist and hold the values.
 */
package mobile.kontigo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** The row as CustomerManager writes it: inserted on login, then updated by token and by rowid. */
    @Test
    public void customerRowTakesLoginTokenUpdatesAndModal() {
        // Emptying the table first makes this insert the only row, which the update by rowid=1
        // relies on.
        SQLiteDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("customer", null, null);
        ContentValues login = new ContentValues();
        login.put("firstname", "Jan");
        login.put("email", "jan@example.pl");
        login.put("default_billing", "");
        login.put("token", "T1");
        // insert returns the new rowid, or -1 on failure.
        assertTrue(db.insert("customer", null, login) > 0);

        ContentValues card = new ContentValues();
        card.put("loyalty_card_number", "5901234123457");
        card.put("loyalty_guid", "g");
        // The token match is exact: one row for "T1", none for any other token.
        assertEquals(1, db.update("customer", card, "token=?", new String[]{"T1"}));
        assertEquals(0, db.update("customer", card, "token=?", new String[]{"other"}));
        ContentValues modal = new ContentValues();
        modal.put("mModalTitle", "Koszyk");
        modal.put("mActualCart", "a");
        // SQLite has no boolean type, so true is stored and read back as the integer 1.
        modal.put("mSame", true);
        assertEquals(1, db.update("customer", modal, "rowid=1", null));

        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = db.rawQuery("SELECT * FROM customer", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Jan", cursor.getString(cursor.getColumnIndex("firstname")));
            assertEquals("5901234123457", cursor.getString(cursor.getColumnIndex("loyalty_card_number")));
            assertEquals("Koszyk", cursor.getString(cursor.getColumnIndex("mModalTitle")));
            assertEquals(1, cursor.getInt(cursor.getColumnIndex("mSame")));
        }
    }
}
