package messaging

/** Marks the method (taking one Message) to which a [TimerHandler] hands its messages. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HandleMessage
