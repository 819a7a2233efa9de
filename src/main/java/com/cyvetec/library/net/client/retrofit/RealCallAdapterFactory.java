package com.cyvetec.library.net.client.retrofit;

import com.cyvetec.library.net.call.RealCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets Retrofit interface methods return RealCall&lt;T&gt;: the raw body is handed to RealCall, which
 * reads it into T.
 */
public class RealCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != RealCall.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("RealCall return type must be parameterized as RealCall<Foo>");
        }
        final Type modelType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<ResponseBody, RealCall<?>>() {
            @Override
            public Type responseType() {
                return ResponseBody.class;
            }

            @Override
            public RealCall<?> adapt(Call<ResponseBody> call) {
                return new RealCall<>(call, modelType);
            }
        };
    }
}
