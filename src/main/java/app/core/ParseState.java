/*
 * Mutable parse cursor (position, collected items and nesting level), plus shared ':' and '*'
 * filters.
 */
package app.core;

import filter.CharFilter;

import java.util.ArrayList;

public final class ParseState {
    public static final CharFilter colonSeparator = CharFilter.of(':');
    public static final CharFilter asteriskWildcard = CharFilter.of('*');
    public int position;
    public final ArrayList items = new ArrayList();
    public int level = 0;
}
