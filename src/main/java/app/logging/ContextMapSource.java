/*
 * Single-method source of a map whose key and value types are unbound wildcards.
 */
package app.logging;

/** Gives a copy of the current thread's logging context map (slf4j MDC style). */
public interface ContextMapSource {
    java.util.Map<?, ?> getCopyOfContextMap();
}
