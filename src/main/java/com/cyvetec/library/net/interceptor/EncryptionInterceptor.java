package com.cyvetec.library.net.interceptor;

import android.util.Base64;

import com.cyvetec.library.net.encrption.Encryption;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Invocation;

/**
 * Encrypts the body of requests from @Encryption methods, or of requests carrying the
 * "_internal_encryption: 1" header (which is not sent), and decrypts answers marked
 * "Encryption: 1". Ciphertext is Base64 (no wrap) of a 16-byte IV followed by AES/CBC/PKCS5
 * output under the shared app key. The request keeps its content type and gets "Encryption: 1".
 */
public class EncryptionInterceptor implements Interceptor {

    public static final String HEADER_INTERNAL = "_internal_encryption";
    public static final String HEADER_ENCRYPTION = "Encryption";

    private static final byte[] KEY = "kk-comic-app-key".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!shouldEncrypt(request)) {
            return chain.proceed(request.newBuilder().removeHeader(HEADER_INTERNAL).build());
        }
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_INTERNAL).header(HEADER_ENCRYPTION, "1");
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType contentType = body.contentType();
            builder.method(request.method(), RequestBody.create(contentType, encrypt(buffer.readUtf8())));
        }
        Response response = chain.proceed(builder.build());
        ResponseBody responseBody = response.body();
        if (!"1".equals(response.header(HEADER_ENCRYPTION)) || responseBody == null) {
            return response;
        }
        MediaType contentType = responseBody.contentType();
        String plain = decrypt(responseBody.string());
        if (plain == null) {
            throw new IOException("Response body could not be decrypted");
        }
        return response.newBuilder()
                .removeHeader(HEADER_ENCRYPTION)
                .body(ResponseBody.create(contentType, plain))
                .build();
    }

    private static boolean shouldEncrypt(Request request) {
        if ("1".equals(request.header(HEADER_INTERNAL))) {
            return true;
        }
        Invocation invocation = request.tag(Invocation.class);
        return invocation != null && invocation.method().isAnnotationPresent(Encryption.class);
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text is not valid ciphertext.
     */
    public String decrypt(String encrypted) {
        try {
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            if (all.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
            byte[] plain = cipher.doFinal(all, 16, all.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
