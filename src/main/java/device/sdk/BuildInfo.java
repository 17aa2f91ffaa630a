/*
 * Reads the Android SDK level once, when the class loads, through reflection. SDK_INT is null when
 * the field cannot be read, is not an Integer, or is not positive.
 */
package device.sdk;

import org.jetbrains.annotations.NotNull;

public final class BuildInfo {
    @NotNull
    public static final BuildInfo INSTANCE;

    public static final Integer SDK_INT;

    static {
        INSTANCE = new BuildInfo();
        Integer resultSdk = null;
        Integer sdkInt = null;
        // Read through reflection so this also runs where android.os.Build is missing.
        try {
            Object intValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (intValue instanceof Integer) {
                sdkInt = (Integer) intValue;
            }
        } catch (Throwable throwable) {
            sdkInt = null;
        }

        // A zero or negative level is treated as unknown, so SDK_INT is always either a positive
        // number or null.
        if (sdkInt != null && sdkInt > 0) {
            resultSdk = sdkInt;
        }
        SDK_INT = resultSdk;
    }
}
