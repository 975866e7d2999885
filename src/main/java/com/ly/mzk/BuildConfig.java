package com.ly.mzk;

/**
 * Build constants (no Android Gradle plugin writes this class in a Maven build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ly.mzk";
}
