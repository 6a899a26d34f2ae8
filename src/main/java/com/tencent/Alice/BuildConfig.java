package com.tencent.Alice;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
