package com.zenrira.softs.fc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
