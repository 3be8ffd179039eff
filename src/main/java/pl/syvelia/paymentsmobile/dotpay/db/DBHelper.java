/*
 * Stores SDK data in SQLite and converts Android's unchecked SQLException into the checked
 * java.sql.SQLException its callers handle. Writes go through replace, which inserts or overwrites
 * by primary key, or through change, which updates, or deletes when no values are given. Reads go
 * through rows, which parses each row's JSON with Gson and puts the date column back onto cards
 * and payment methods. row builds the key, json and optional date columns shared by all three
 * tables.
 */
package pl.syvelia.paymentsmobile.dotpay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.syvelia.paymentsmobile.dotpay.enums.CardState;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.Json.CreditCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;

/**
 * The SDK's database: registered cards, favourite (used) channels and payment results. Each row
 * keeps its object as JSON, beside the columns it is looked up or ordered by.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final Gson GSON = new Gson();

    public DBHelper(Context context) {
        // Database version 1. SQLiteOpenHelper runs onCreate to build the tables the first time
        // the database is opened.
        super(context, "dpsdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Cards are keyed by a text id with a state and a millisecond date, and channels by an
        // integer id. Payment results are keyed by control, with the token in its own column so
        // rows without one can be found.
        db.execSQL("CREATE TABLE cards (id TEXT PRIMARY KEY, state TEXT, date INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY, date INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE payment_results (control TEXT PRIMARY KEY, token TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Translates the platform exception so each public method declares only java.sql.SQLException.
     * The caller must close the returned cursor, as rows does.
     */
    private Cursor read(String sql, String... args) throws SQLException {
        try {
            return getReadableDatabase().rawQuery(sql, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private void replace(String table, ContentValues values) throws SQLException {
        try {
            // On a key conflict SQLite REPLACE deletes the old row before inserting. Columns not
            // in values therefore come back NULL instead of keeping their old contents.
            getWritableDatabase().replaceOrThrow(table, null, values);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private void change(String table, ContentValues values, String where, String... args) throws SQLException {
        try {
            // A null values object means delete; any other means an update of only the given
            // columns. Matching zero rows is not an error.
            if (values == null) getWritableDatabase().delete(table, where, args);
            else getWritableDatabase().update(table, values, where, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private static ContentValues row(String key, Object id, Object json, Date date) {
        ContentValues values = new ContentValues();
        values.put(key, String.valueOf(id));
        values.put("json", GSON.toJson(json));
        // The date is stored in milliseconds since the epoch, and only when one is given. Payment
        // results, which pass null, have no date column.
        if (date != null) values.put("date", date.getTime());
        return values;
    }

    public void addCreditCardInfo(CreditCardInfo card) throws SQLException {
        ContentValues values = row("id", card.getCredit_card_id(), card, new Date());
        // Each add marks the card ACTIVE with the current time, also when it replaces an existing
        // row with the same id.
        values.put("state", CardState.ACTIVE.name());
        replace("cards", values);
    }

    public List<CreditCardInfo> getCreditCardInfoList(CardState state) throws SQLException {
        return rows(CreditCardInfo.class, "SELECT json, date FROM cards WHERE state = ?", state.name());
    }

    /** An unknown card is an error. */
    public CreditCardInfo getCreditCardInfo(String id) throws SQLException {
        // The lookup is by primary key, so at most one row comes back.
        List<CreditCardInfo> cards = rows(CreditCardInfo.class, "SELECT json, date FROM cards WHERE id = ?", String.valueOf(id));
        if (cards.isEmpty()) throw new SQLException("No card " + id);
        return cards.get(0);
    }

    /**
     * Throws through getCreditCardInfo when the id is unknown.
     */
    public String getUnregisterUrl(String id) throws SQLException {
        return getCreditCardInfo(id).getUnregister_url();
    }

    /**
     * Only the date column changes. rows sets each card's registration date from this column, so
     * readers see the new date.
     */
    public void updateCreditCardInfo(String id, Date date) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("date", date.getTime());
        change("cards", values, "id = ?", id);
    }

    public void removeCreditCardInfo(String id) throws SQLException {
        change("cards", null, "id = ?", id);
    }

    public void updateChannel(Channel channel) throws SQLException {
        // Replacing by channel id keeps one row per channel. The stored date is the channel's own
        // registration date, and none is stored when that is null.
        replace("channels", row("id", channel.getId(), channel, channel.getRegistrationDate()));
    }

    public List<Channel> getFavoriteChannels() throws SQLException {
        // Returns every stored channel; the query has no ORDER BY, so no order is set.
        return rows(Channel.class, "SELECT json, date FROM channels");
    }

    /** Results are kept by control, so a newer answer for the same payment replaces the row. */
    public void updatePaymentResult(PaymentResult paymentResult) throws SQLException {
        ContentValues values = row("control", paymentResult.getControl(), paymentResult, null);
        // A null token is stored as NULL, which is what getPaymentResultWithMissingData selects.
        values.put("token", paymentResult.getToken());
        replace("payment_results", values);
    }

    public void deletePaymentResult(PaymentResult paymentResult) throws SQLException {
        change("payment_results", null, "control = ?", paymentResult.getControl());
    }

    public List<PaymentResult> getPaymentResult() throws SQLException {
        // Only json is selected, so rows sets no date on these results.
        return rows(PaymentResult.class, "SELECT json FROM payment_results");
    }

    /** Payments whose answer never came: no operation token yet. */
    public List<PaymentResult> getPaymentResultWithMissingData() throws SQLException {
        return rows(PaymentResult.class, "SELECT json FROM payment_results WHERE token IS NULL");
    }

    /** Each row's object, with the date of its last use where the query reads one. */
    private <T> List<T> rows(Class<T> type, String sql, String... args) throws SQLException {
        List<T> rows = new ArrayList<>();
        try (Cursor c = read(sql, args)) {
            while (c.moveToNext()) {
                T row = GSON.fromJson(c.getString(0), type);
                // The second column is read as a millisecond date only when the query selects one;
                // json-only queries give null.
                Date date = c.getColumnCount() > 1 ? new Date(c.getLong(1)) : null;
                // Only payment methods and cards take the date; other types, such as payment
                // results, are returned as parsed.
                if (row instanceof PaymentMethod) ((PaymentMethod) row).setRegistrationDate(date);
                if (row instanceof CreditCardInfo) ((CreditCardInfo) row).setRegistrationDate(date);
                rows.add(row);
            }
        }
        return rows;
    }
}
