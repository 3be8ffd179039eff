/*
 * IntentFilter that matches any intent whose action equals one of the four action strings added in
 * its constructor.
 */
package mobile.kontigo.activities;

import android.content.IntentFilter;

class BaseActivityActionFilter extends IntentFilter {

    final BaseActivity activity;

    BaseActivityActionFilter(BaseActivity activity) {
        super();
        this.activity = activity;
        addAction("finish_match_cosmetics_activity");
        addAction("update_elements_count_action");
        addAction("update_user_avatar_action");
        addAction("update_favorites_action");
    }
}
