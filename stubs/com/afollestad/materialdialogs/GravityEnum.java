// Replacement for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) GravityEnum:
// horizontal placement of a MaterialDialog's text (the title here).
package com.afollestad.materialdialogs;

public enum GravityEnum {
    START,
    CENTER,
    END
}
