/*
 * Checks that CategoryRepository keeps the categories from the latest saved JSON array, returns a
 * parent's children ordered by position with their fields and optional banner data, and leaves the
 * saved categories in place when a list with a malformed entry throws.
 */
package mobile.kontigo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import mobile.kontigo.models.CategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryRepositoryTest {

    /**
     * Builds one category object; the name is "N" plus the id and the level is always "2". banner
     * is pasted raw before the closing brace, so it is "" or starts with a comma, e.g.
     * category("21", "2", 0, false, "") has no banner keys.
     */
    private static String category(String id, String parent, int position, boolean leaf, String banner) {
        return "{\"category_id\":\"" + id + "\",\"parent_id\":\"" + parent + "\",\"name\":\"N" + id
                + "\",\"level\":\"2\",\"position\":" + position + ",\"hasLeaf\":" + leaf + banner + "}";
    }

    @Test
    public void savedCategoriesAreReadBackByParentInPositionOrder() throws Exception {
        CategoryRepository repository = CategoryRepository.getInstance(RuntimeEnvironment.getApplication());
        // "old" sits under parent 1; only two children of parent 1 are read back after the next
        // save, so that save replaces the list instead of adding to it.
        repository.saveCategories(new JSONArray("[" + category("old", "1", 0, false, "") + "]"));
        repository.saveCategories(new JSONArray("["
                + category("11", "1", 2, true, ",\"banner_url\":\"u\",\"banner_redirect\":\"r\",\"label\":\"L\"") + ","
                + category("12", "1", 1, false, ",\"banner_url\":\"u\"") + ","
                + category("21", "2", 0, false, "") + "]"));

        // "12" has position 1 and "11" position 2, so "12" comes first although it was saved
        // second.
        ArrayList<CategoryModel> children = repository.getCategoriesByParentId("1");
        assertEquals(2, children.size());
        CategoryModel first = children.get(0);
        CategoryModel second = children.get(1);
        assertEquals("12", first.getCategoryId());
        assertFalse(first.hasLeaf());
        // The optional banner fields are kept only when all three are present.
        assertEquals("", first.getBanner_url());
        assertEquals("11", second.getCategoryId());
        assertEquals("N11", second.getCategoryName());
        assertEquals("2", second.getLevel());
        assertEquals("1", second.getParentId());
        assertTrue(second.hasLeaf());
        assertEquals("u", second.getBanner_url());
        assertEquals("r", second.getBanner_redirect());
        assertEquals("L", second.getLabel());
        // Parent "2" holds only "21".
        assertEquals(1, repository.getCategoriesByParentId("2").size());

        // A list with a broken entry is not saved, and the categories saved before it stay.
        assertThrows(JSONException.class, () -> repository.saveCategories(new JSONArray("["
                + category("31", "1", 0, false, "") + ",{\"name\":\"N32\"}]")));
        // Still two: "31" was not stored although it came before the broken entry, and "11" and
        // "12" remain.
        assertEquals(2, repository.getCategoriesByParentId("1").size());
    }
}
