package gdtad;

/** A GDT native ad with video: its video events come through CallbackBridge kind 10. */
public class VideoAdHandler extends AdHandler {
}
