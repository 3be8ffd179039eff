// Stand-in for material-dialogs 0.9's GravityEnum.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    /**
     * Only CENTER is defined here; the library's GravityEnum also has START and END.
     */
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
