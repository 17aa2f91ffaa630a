/*
 * Three distinct shared Marker instances, told apart only by reference identity.
 */
package app.core;

import extractor.Marker;

public final class Sentinel implements Marker {
    public static final Sentinel primary = new Sentinel();
    public static final Sentinel secondary = new Sentinel();
    public static final Sentinel tertiary = new Sentinel();
}
