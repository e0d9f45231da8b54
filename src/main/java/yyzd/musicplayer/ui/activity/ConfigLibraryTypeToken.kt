/*
 * Gson type token that keeps the List<Library> element type available when deserializing.
 */
package yyzd.musicplayer.ui.activity

import com.google.gson.reflect.TypeToken
import yyzd.musicplayer.bean.misc.Library

class ConfigLibraryTypeToken : TypeToken<List<Library>>()
