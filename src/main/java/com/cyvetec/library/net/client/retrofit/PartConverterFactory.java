package com.cyvetec.library.net.client.retrofit;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Part;

/**
 * Bodies of @Part values: strings, numbers and booleans as text/plain, anything else as JSON.
 */
public class PartConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final Gson GSON = new Gson();

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        boolean isPart = false;
        for (Annotation annotation : parameterAnnotations) {
            if (annotation instanceof Part) {
                isPart = true;
                break;
            }
        }
        if (!isPart) {
            return null;
        }
        return (Converter<Object, RequestBody>) value -> {
            if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                return RequestBody.create(TEXT, String.valueOf(value));
            }
            return RequestBody.create(JSON, GSON.toJson(value));
        };
    }
}
