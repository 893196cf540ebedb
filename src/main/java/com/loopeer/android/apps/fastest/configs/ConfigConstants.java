/*
 * Cache size limits: the memory cache gets a quarter of the JVM's maximum heap, and the disk cache
 * is a fixed 40 MiB.
 */
package com.loopeer.android.apps.fastest.configs;

public class ConfigConstants {
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

}
