package mobile.kontigo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database: the logged-in customer (CustomerManager) and the category tree
 * of the menu (CategoryRepository).
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "kontigo.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // customer has no key: CustomerManager finds rows by token or rowid.
        db.execSQL("CREATE TABLE customer (firstname TEXT, lastname TEXT, email TEXT, default_shipping TEXT,"
                + " default_billing TEXT, avatar TEXT, token TEXT, loyalty_card_number TEXT, loyalty_guid TEXT,"
                + " mModalTitle TEXT, mModalDescription TEXT, mModalYes TEXT, mModalNo TEXT, mActualCart TEXT,"
                + " mMagentoCart TEXT, mSame INTEGER)");
        db.execSQL("CREATE TABLE categories (category_id TEXT PRIMARY KEY, parent_id TEXT, name TEXT, level TEXT,"
                + " position INTEGER, hasLeaf INTEGER, banner_url TEXT, banner_redirect TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
