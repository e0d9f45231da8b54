package handler

/** Marks the method of a MsgHandler's owner that receives its messages. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnHandleMessage
