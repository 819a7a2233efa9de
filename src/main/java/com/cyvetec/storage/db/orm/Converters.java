package com.cyvetec.storage.db.orm;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room 的类型转换：整数列表以 JSON 文本存进一列
 */
public class Converters {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String IntListToJSON(List<Integer> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<Integer> fromIntListJSON(String json) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<List<Integer>>() {}.getType());
    }
}
