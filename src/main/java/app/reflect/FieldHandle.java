/*
 * Wraps a reflective Field, rejecting null at construction, and prints as that field's toString.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldHandle {
  private final Field field;

  public FieldHandle(Field field) {
    if (field == null) {
      throw new NullPointerException();
    }
    this.field = field;
  }

  @Override public String toString() {
    return field.toString();
  }
}
