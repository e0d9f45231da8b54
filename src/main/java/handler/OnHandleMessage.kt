// The handler-method mark (messaging.HandleMessage) under the name the recently-played screen imports.
package handler

typealias OnHandleMessage = messaging.HandleMessage
