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

    /**
     * The given url, with its scheme and host replaced by the server that the system property schoolfox.server
     * names (e.g. http://127.0.0.1:8080) when that is set: every host of the app goes through here.
     */
    public static String server(String url) {
        String server = System.getProperty("schoolfox.server", "");
        if (server.isEmpty()) {
            return url;
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }
}
