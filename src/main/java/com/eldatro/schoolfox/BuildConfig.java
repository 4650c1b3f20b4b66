package com.eldatro.schoolfox;

/**
 * Build constants (written by hand: the Maven build has no Gradle BuildConfig generator).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.eldatro.schoolfox";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "dev";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean HIDE_SSO_LOGIN = false;
    public static final boolean HIDE_DONT_HAVE_INVITATION_CODE = false;
    public static final boolean SKIP_EXPIRATION_CHECKS = false;

    /** The server every host of the app points at: system property schoolfox.server, e.g. http://127.0.0.1:8080 */
    public static final String SERVER = System.getProperty("schoolfox.server", "");

    /** The given url, with its scheme and host replaced by {@link #SERVER} when that is set. */
    public static String server(String url) {
        if (SERVER.isEmpty()) {
            return url;
        }
        String base = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }
}
