package com.rennonix.yepin.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import f.b.a.f_2;
import f.b.a.m.j.y.g_2;
import f.b.a.o.a;

public class CustomAppGlideModule extends a {

    // 不解析 Manifest 中声明的模块
    @Override
    public boolean c() {
        return false;
    }

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, and 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    @Override
    public void a(@NonNull Context context, @NonNull f_2 builder) {
        // 内存缓存20M
        builder.c(new g_2(20 * 1024 * 1024));
        // 硬盘缓存100M
        builder.b(new f.b.a.m.j.y.f_2(context, 100 * 1024 * 1024));
    }

}
