package model

import app.ads.callback.Loader
import app.callback.CallbackHandler

/**
 * The model loader that a callback dispatcher builds around a CallbackHandler: loads go through
 * that handler.
 */
class HandlerLoader(@JvmField val handler: CallbackHandler) : Loader
