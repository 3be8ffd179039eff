/*
 * Caches category rows in the local SQLite categories table and keeps an in-memory list of menu
 * models, both behind one process-wide instance. saveCategories replaces the whole table from a
 * JSON array inside one transaction. getCategoriesByParentId reads back the children of one
 * parent, sorted by position, so a parent's children appear only after a save has stored rows with
 * that parent_id. The menu list is separate from the table and changes only through addMenuModel,
 * removeMenuModel and clearMenuModels.
 */
package mobile.kontigo.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import mobile.kontigo.database.AppDatabase;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.MenuModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * repository for handling all menu logic
 */

public class CategoryRepository {
    private static final String TAG = "l";
    @SuppressLint("StaticFieldLeak")
    private static CategoryRepository instance;
    /**
     * This is always the application context, set once by getInstance, so the static instance does
     * not keep an Activity alive.
     */
    private final Context context;
    private final ArrayList<MenuModel> menuModels = new ArrayList<>();

    private CategoryRepository(Context context) {
        this.context = context;
    }

    /**
     * retrieves static instance
     *
     * @param context context
     * @return instance of static object
     */
    public static synchronized CategoryRepository getInstance(Context context) {
        // Only the first call's context is stored; later callers get the same instance whatever
        // context they pass.
        Context albumContext = context.getApplicationContext();
        if (instance == null)
            instance = new CategoryRepository(albumContext);

        return instance;
    }

    public ArrayList<MenuModel> getMenuModels() {
        // Returns the live list, not a copy, so a caller's changes are seen by every other user of
        // the singleton.
        return menuModels;
    }

    public ArrayList<CategoryModel> getCategoriesByParentId(String parentId) {
        ArrayList<CategoryModel> categoryModels = new ArrayList<>();

        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        String query = "SELECT * FROM categories WHERE parent_id = ? ORDER BY position ASC";
        Cursor cursor = null;
        try {
            // String.valueOf turns a null parentId into the text "null", which matches only rows
            // whose parent_id holds that text.
            cursor = db.rawQuery(query, new String[]{String.valueOf(parentId)});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    categoryModel.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                    categoryModel.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    categoryModel.setCategoryName(cursor.getString(cursor.getColumnIndex("name")));
                    categoryModel.setBanner_url(cursor.getString(cursor.getColumnIndex("banner_url")));
                    categoryModel.setBanner_redirect(cursor.getString(cursor.getColumnIndex("banner_redirect")));
                    categoryModel.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                    // saveCategories stores hasLeaf as an integer, so any value above zero reads
                    // back as true.
                    categoryModel.setHasLeaf(cursor.getInt(cursor.getColumnIndex("hasLeaf")) > 0);
                    categoryModels.add(categoryModel);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets the rows read so far,
            // possibly an empty list, instead of an exception.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return categoryModels;
    }

    /**
     * add single menu model
     *
     * @param menuModel menu_fragment model
     */

    public void addMenuModel(MenuModel menuModel) {
        menuModels.add(menuModel);
    }

    public void saveCategories(JSONArray categories) throws Exception {
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting every row first makes the array the complete new contents; because the
            // delete is inside the transaction, a failed save leaves the old rows in place.
            db.delete("categories", null, null);
            int length = categories.length();
            for (int i = 0; i < length; i++) {
                JSONObject categoryObject = categories.getJSONObject(i);

                // A missing required key throws JSONException. The transaction is then never
                // marked successful, and the deletion and the rows inserted in this call are
                // rolled back. getString also coerces numbers, so 12 becomes "12".
                String categoryId = categoryObject.getString("category_id");
                String parentId = categoryObject.getString("parent_id");
                String name = categoryObject.getString("name");
                String level = categoryObject.getString("level");
                int position = categoryObject.getInt("position");
                boolean hasLeaf = categoryObject.getBoolean("hasLeaf");
                String bannerUrl = "";
                String bannerRedirect = "";
                String label = "";
                // The three banner fields are all-or-nothing: an object with banner_url and label
                // but no banner_redirect saves "" for all three.
                if (categoryObject.has("banner_url") && categoryObject.has("banner_redirect") && categoryObject.has("label")) {
                    bannerUrl = categoryObject.getString("banner_url");
                    bannerRedirect = categoryObject.getString("banner_redirect");
                    label = categoryObject.getString("label");
                }

                ContentValues values = new ContentValues();
                values.put("category_id", categoryId);
                values.put("parent_id", parentId);
                values.put("position", position);
                values.put("name", name);
                values.put("level", level);
                values.put("hasLeaf", hasLeaf);
                values.put("banner_url", bannerUrl);
                values.put("banner_redirect", bannerRedirect);
                values.put("label", label);
                // insert reports a failed row by returning -1 instead of throwing, so that row is
                // skipped and the rest of the batch still commits.
                db.insert("categories", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached; any exception from the loop
            // rolls back and then propagates to the caller.
            db.endTransaction();
        }
    }

    public void clearMenuModels() {
        menuModels.clear();
    }

    public void removeMenuModel(MenuModel menuModel) {
        // Removes only the first element equal to menuModel by equals, and does nothing if none
        // matches.
        menuModels.remove(menuModel);
    }
}
