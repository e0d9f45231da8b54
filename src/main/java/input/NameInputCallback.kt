package input

/** The name prompt of a new playlist (kind 11 of the dialog callbacks). */
typealias NameInputCallback = app.callbacks.CallbackDispatcher
