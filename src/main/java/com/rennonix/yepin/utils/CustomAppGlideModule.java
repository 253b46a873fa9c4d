/*
 * Configures Glide for the app: manifest module parsing is turned off, memory caching uses an LRU
 * resource cache, and disk caching goes to the app's internal cache directory.
 */
package com.rennonix.yepin.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class CustomAppGlideModule extends AppGlideModule {

    // 不解析 Manifest 中声明的模块
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Sizes are in bytes: 20 * 1024 * 1024 = 20,971,520 for memory and 100 * 1024 * 1024 =
     * 104,857,600 for disk.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 内存缓存20M
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
        // 硬盘缓存100M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));

    }

}
