/*
 * Stores the logged-in customer as a row of the SQLite "customer" table. The presence of that row
 * is what hasCustomer reports. saveCustomer inserts the row at login, and saveModal later fills
 * its modal and cart columns. updateAvatar and updateLoyaltyCard find the row through the session
 * token kept in PreferenceStore. logout removes the row and resets the cart hash, the cart
 * counter, the session token, two agreement flags and the customer agreements held in a separate
 * database. One instance is shared process-wide.
 */
package mobile.kontigo.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;
import mobile.kontigo.database.AppDatabase;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.models.CustomerModel;
import mobile.kontigo.models.login.Carts;
import mobile.kontigo.models.login.Customer;
import mobile.kontigo.models.login.Modal;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.utils.Constants;

public class CustomerManager {
    private final Context context;
    /**
     * Holds only the application context taken in getInstance, so the static reference does not
     * keep an activity alive; the annotation silences the lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static CustomerManager instance;
    private static final String TAG = "CustomerManager";

    private CustomerManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls cannot create two instances; after the first call the
     * context argument is only used to reach the application context and is otherwise ignored.
     */
    public static synchronized CustomerManager getInstance(Context context) {
        Context globalContext = context.getApplicationContext();
        if (instance == null) {
            instance = new CustomerManager(globalContext);
        }
        return instance;
    }

    /**
     * Reads only the first row. On an empty table moveToFirst returns false and the first
     * getString throws; that exception, like any other while reading, is printed and null is
     * returned.
     */
    public CustomerModel getCustomer() {

        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        String deleteQuery = "SELECT * FROM customer";
        Cursor cursor = db.rawQuery(deleteQuery, null);

        try {
            cursor.moveToFirst();
            String firstName = cursor.getString(cursor.getColumnIndex("firstname"));
            String lastName = cursor.getString(cursor.getColumnIndex("lastname"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String defaultShipping = cursor.getString(cursor.getColumnIndex("default_shipping"));
            String defaultBilling = cursor.getString(cursor.getColumnIndex("default_billing"));
            String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
            String loyaltyCardNumber = cursor.getString(cursor.getColumnIndex("loyalty_card_number"));
            String loyaltyGuid = cursor.getString(cursor.getColumnIndex("loyalty_guid"));
            String mModalTitle = cursor.getString(cursor.getColumnIndex("mModalTitle"));
            String mModalDescription = cursor.getString(cursor.getColumnIndex("mModalDescription"));
            String mModalYes = cursor.getString(cursor.getColumnIndex("mModalYes"));
            String mModalNo = cursor.getString(cursor.getColumnIndex("mModalNo"));
            String mActualCart = cursor.getString(cursor.getColumnIndex("mActualCart"));
            String mMagentoCart = cursor.getString(cursor.getColumnIndex("mMagentoCart"));
            // mSame is stored as an integer: any positive value reads as true, and 0 reads as
            // false.
            boolean mSame = cursor.getInt(cursor.getColumnIndex("mSame")) > 0;

            CustomerModel customer = new CustomerModel();
            customer.setFirstName(firstName);
            customer.setLastName(lastName);
            customer.setEmail(email);
            customer.setDefaultBilling(defaultBilling);
            customer.setDefaultShipping(defaultShipping);
            customer.setAvatar(avatar);
            customer.setLoyaltyCardNumber(loyaltyCardNumber);
            customer.setLoyaltyGuid(loyaltyGuid);
            customer.setModalTitle(mModalTitle);
            customer.setModalDescription(mModalDescription);
            customer.setModalYes(mModalYes);
            customer.setModalNo(mModalNo);
            customer.setActualCart(mActualCart);
            customer.setMagentoCart(mMagentoCart);
            customer.setSame(mSame);
            return customer;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return in the try as well, so the cursor is closed on every path.
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void updateAvatar(String avatarUrl) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        SQLiteDatabase db = appDatabase.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("avatar", avatarUrl);

        String whereClause;
        whereClause = "token=?";

        // Only rows whose token column equals the current session token change; if none match,
        // zero rows are updated and nothing reports it.
        db.update("customer", contentValues, whereClause, new String[]{PreferenceStore.getString(context, "sSessionToken", Constants.NO_SESSION_TOKEN)});
    }

    public void updateLoyaltyCard (String loyaltyCardNumber, String loyaltyGuid) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        SQLiteDatabase db = appDatabase.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("loyalty_card_number", loyaltyCardNumber);
        contentValues.put("loyalty_guid", loyaltyGuid);

        String whereClause;
        whereClause = "token=?";

        db.update("customer", contentValues, whereClause, new String[]{PreferenceStore.getString(context, "sSessionToken", Constants.NO_SESSION_TOKEN)});
    }

    /**
     * Billing and shipping start as empty strings, while the other columns come from the login
     * response; the token column is what the update methods later match on.
     */
    public void saveCustomer(Customer responseCustomer) {
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("firstname", responseCustomer.getFirstname());
        cv.put("lastname", responseCustomer.getLastname());
        cv.put("email", responseCustomer.getEmail());
        cv.put("default_billing", "");
        cv.put("default_shipping", "");
        cv.put("avatar", responseCustomer.getAvatar());
        cv.put("token", responseCustomer.getToken());
        cv.put("loyalty_card_number", responseCustomer.getLoyaltyCardNumber());
        cv.put("loyalty_guid", responseCustomer.getLoyaltyGuid());
        db.insert("customer", null, cv);

    }

    public void saveModal(Modal responseModal, Carts responseCarts) {
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("mModalTitle", responseModal.getModalTitle());
        cv.put("mModalDescription", responseModal.getModalDescription());
        cv.put("mModalYes", responseModal.getModalYes());
        cv.put("mModalNo", responseModal.getModalNo());
        cv.put("mActualCart", responseCarts.getActualCart());
        cv.put("mMagentoCart", responseCarts.getMagentoCart());
        cv.put("mSame", responseCarts.getSame());

        // Changes only the row with rowid 1, so it must run after saveCustomer has created that
        // row; otherwise zero rows change.
        db.update("customer", cv, "rowid=1", null);

    }

    /**
     * True when the table holds at least one row; an exception while querying is printed and
     * yields false.
     */
    public boolean hasCustomer() {
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        String query = "SELECT * FROM customer";
        Cursor cursor = db.rawQuery(query, null);

        try {
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    /**
     * Deletes every customer row first, so hasCustomer turns false, then clears the cart, the
     * session and the agreement state.
     */
    public void logout() {
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        db.delete("customer", null, null);

        Timber.d("CustomerManagerlogoutUser: CLEARING CART HASH");
        CartManager.setCartId(context, "cart_hash", Constants.NO_CART_HASH);
        BaseCartFragment.cartCount = 0;


        Timber.d("CustomerManagerlogoutUser: CLEARING TOKEN");
        PreferenceStore.putString(context, "sSessionToken", Constants.NO_SESSION_TOKEN);
        PreferenceStore.putBoolean(context, "display_agreement_notification", false);
        PreferenceStore.putBoolean(context, "display_information_clause", false);

        // Customer agreements live in a separate database and are cleared there, reached through
        // the application context.
        AgreementsDatabase
                .getInstance(context.getApplicationContext())
                .agreementDao().deleteAllCustomerAgreements();
    }
}
