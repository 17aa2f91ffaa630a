/*
 * Extends SuppressingHandler. Both constructors pass 0 to the parent and ignore any argument.
 */
package device.sdk;

import app.suppression.SuppressingHandler;

public class DefaultBase extends SuppressingHandler {

    public DefaultBase() {
        super(0);
    }

    public DefaultBase(int ignored) {
        super(0);
    }
}
