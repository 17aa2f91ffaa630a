/*
 * Read-only access to three integer dimensions: width, height and depth.
 */
package app.core;

public interface Extents {
    int getDepth();

    int getHeight();

    int getWidth();
}
