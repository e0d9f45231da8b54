// Replacement for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) DialogAction:
// which of a MaterialDialog's three action buttons was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
