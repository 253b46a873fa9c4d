/*
 * Stand-in for the class Glide's annotation processor (com.github.bumptech.glide:compiler, not in the
 * build) generates for the app's AppGlideModule: Glide finds it by name, applies the app's module
 * (com.rennonix.yepin.utils.CustomAppGlideModule) and builds each request manager as the app's
 * app.common.GlideRequestManager, which GlideApp.with hands out.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.rennonix.yepin.utils.CustomAppGlideModule;

import java.util.Collections;
import java.util.Set;

import app.common.GlideRequestManager;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CustomAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
