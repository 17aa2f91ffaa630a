/*
 * Pairs an element's integer ID with its long data size, both held in immutable public fields.
 */
package media.ebml;

public final class ElementHeader {
  public final int elementId;
  public final long dataSize;
  public ElementHeader(int elementId, long dataSize) {
    this.elementId = elementId;
    this.dataSize = dataSize;
  }
}
