/*
 * Wraps one value, possibly null, behind ValueHolder. For a null value, toString returns the text
 * "null".
 */
package common.result;

import java.io.Serializable;

public final class ValueBox implements ValueHolder, Serializable {

  public final  Object value;

  public ValueBox(Object value) {
    this.value = value;
  }

    @Override
    public final Object getValue() {
    return this.value;
  }

    @Override
  public final String toString() {
    return String.valueOf(value);
  }
}
