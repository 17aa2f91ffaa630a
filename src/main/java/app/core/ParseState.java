/*
 * Mutable parse cursor (position, collected items and nesting level), plus shared ':' and '*'
 * filters.
 */
package app.core;

import com.google.common.base.CharMatcher;

import java.util.ArrayList;

public final class ParseState {
    public static final CharMatcher colonSeparator = CharMatcher.is(':');
    public static final CharMatcher asteriskWildcard = CharMatcher.is('*');
    public int position;
    public final ArrayList items = new ArrayList();
    public int level = 0;
}
