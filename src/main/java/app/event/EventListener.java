/*
 * It has two abstract methods, so a Java lambda cannot implement it.
 */
package app.event;

/** Generic event listener of the merged handlers: an event object, and a reset. */
public interface EventListener {
    void a(Object event);

    void k();
}
