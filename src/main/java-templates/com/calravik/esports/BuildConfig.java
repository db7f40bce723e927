package com.calravik.esports;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.ragearena.koda";
    public static final int VERSION_CODE = 103;
    public static final String VERSION_NAME = "2.1.0";
    public static final String BUILD_TYPE = "debug";
    public static final String API_BASE_URL = "${api.base.url}";
    
    // Theme Color Configuration
    public static final String FALLBACK_PRIMARY_COLOR = "#2F69FF"; 

    // App Name
    public static final String APP_NAME = "RageArena";
}
