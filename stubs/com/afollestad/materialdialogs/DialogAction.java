// Stand-in for material-dialogs 0.9's DialogAction: the button a callback was fired for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
