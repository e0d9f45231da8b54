package task

/** The reflective main-thread handler, under the package name the now-playing screen uses. */
typealias TimerHandler = messaging.TimerHandler
