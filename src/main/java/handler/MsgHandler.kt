// The reflective main-thread handler (messaging.TimerHandler) under the name the recently-played screen imports.
package handler

typealias MsgHandler = messaging.TimerHandler
