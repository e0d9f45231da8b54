/*
 * A mutable holder for one string, null until assigned.
 */
package app.model;

public final class Payload {
  public String value;
}
