/*
 * Gson type token for List<Library>; SettingClickListener uses it to parse the library_category
 * preference.
 */
package yyzd.musicplayer.ui.activity

import com.google.gson.reflect.TypeToken
import yyzd.musicplayer.bean.misc.Library

class OldLibrariesTypeToken : TypeToken<List<Library>>()
