package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.TypeConverter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Stores a list of avatars in one text column as a JSON array of {"url": ...}; null stays null.
 */
public class Converters {

    /**
     * Built once for List<Avatar> and shared by both converters.
     */
    private static final JsonAdapter<List<Avatar>> ADAPTER = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List.class, Avatar.class));

    @TypeConverter
    public static List<Avatar> fromString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return ADAPTER.fromJson(value);
        } catch (IOException e) {
            // Malformed JSON in the column throws IllegalStateException instead of returning null,
            // so reading that row fails.
            throw new IllegalStateException(e);
        }
    }

    @TypeConverter
    public static String fromArrayList(List<Avatar> list) {
        return list == null ? null : ADAPTER.toJson(list);
    }
}
