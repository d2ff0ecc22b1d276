package com.garberex.devicestate;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
