package share

/** The reflective main-thread handler, under the package name the record-share screen uses. */
typealias TimerHandler = messaging.TimerHandler
