/*
 * Single-method callback that receives a new checked state as a boolean.
 */
package app.widget;

public abstract interface CheckedChangeListener {
  void onCheckedChanged(boolean checked);
}
