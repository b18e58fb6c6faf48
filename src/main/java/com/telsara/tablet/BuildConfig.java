package com.telsara.tablet;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
