/*
 * Holds one shared Gson whose exclusion strategy skips every field that carries FooAnnotation,
 * both when writing and when reading JSON, while excluding no class.
 */
package com.melvoro.aibansevice;

import com.melvoro.aibanclient.utils.gson.FooAnnotation;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 上传服务与页面之间传递任务的Gson, 跳过标注了 FooAnnotation 的字段
 */
public class GsonHelper {

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Only the presence of the annotation decides; the field's name and type play
                    // no part.
                    return f.getAnnotation(FooAnnotation.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    public static Gson getGson() {
        return GSON;
    }
}
