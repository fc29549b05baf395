/*
 * Converts response bodies to bytes and back with the converters registered on a Retrofit
 * instance, so cached bytes use the network format.
 */
package com.sina.book.net.cache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;

/**
 * 用 Retrofit 的转换器把响应体与缓存字节互转
 */
public class CacheSerializer {

    public static <T> byte[] serialize(Retrofit retrofit, T body, Type type, Annotation[] annotations) {
        try {
            // The annotations are passed as method annotations, with no parameter annotations.
            RequestBody requestBody = retrofit.<T>requestBodyConverter(type, new Annotation[0], annotations).convert(body);
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return buffer.readByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Object deserialize(Retrofit retrofit, Type type, Annotation[] annotations, byte[] bytes) {
        try {
            return retrofit.responseBodyConverter(type, annotations).convert(ResponseBody.create(null, bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
