package dordero.asia.fareast.comic.network;

import com.cyvetec.library.net.interceptor.ServerRedirectInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain HTTP exchange with one URL: a GET or form POST whose body is kept as text
 * (request/getResponse), or a download into a file (download). The outcome is a NetworkError,
 * OK when the server answered 2xx and everything was read.
 */
public class Connection {

    public enum NetworkError {
        OK,
        INVALID_URL,
        HTTP_ERROR,
        IO_ERROR,
        FILE_EXISTS
    }

    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private boolean getMethod = true;
    private boolean overwrite;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String response;

    public Connection(String url) {
        this.url = url;
    }

    /**
     * True (the default) sends a GET with the parameters in the query; false sends them as a form
     * POST.
     */
    public void setGetMethod(boolean getMethod) {
        this.getMethod = getMethod;
    }

    /**
     * Whether download may replace a file that is already there.
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /**
     * The body of the last successful request, or null.
     */
    public String getResponse() {
        return response;
    }

    public NetworkError request() {
        response = null;
        String query = encodeParams();
        String target = url;
        if (getMethod && query.length() > 0) {
            target = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = open(target);
            if (!getMethod) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            if (!isSuccess(conn.getResponseCode())) {
                return NetworkError.HTTP_ERROR;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            in.close();
            response = body.toString("UTF-8");
            return NetworkError.OK;
        } catch (IllegalArgumentException e) {
            return NetworkError.INVALID_URL;
        } catch (IOException e) {
            return NetworkError.IO_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Saves the body of a GET of the URL into dstFile (its folder is made when missing). A file
     * already there is kept, and FILE_EXISTS returned, unless overwrite is set.
     */
    public NetworkError download(File dstFile) {
        if (dstFile.exists() && !overwrite) {
            return NetworkError.FILE_EXISTS;
        }
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            if (!isSuccess(conn.getResponseCode())) {
                return NetworkError.HTTP_ERROR;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(dstFile);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            return NetworkError.OK;
        } catch (IllegalArgumentException e) {
            return NetworkError.INVALID_URL;
        } catch (IOException e) {
            dstFile.delete();
            return NetworkError.IO_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) redirect(new URL(target)).openConnection();
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        return conn;
    }

    /**
     * Like the net client's ServerRedirectInterceptor: with the "kk.server" property set, the
     * request goes to that server (scheme, host and port replaced, path and query kept).
     */
    private static URL redirect(URL url) throws IOException {
        String server = System.getProperty(ServerRedirectInterceptor.PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL base = new URL(server);
        return new URL(base.getProtocol(), base.getHost(), base.getPort(), url.getFile());
    }

    private static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private String encodeParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * The request's parameters: each add puts one name/value pair on this connection.
     */
    public class Parameter {

        public void add(String key, String value) {
            params.put(key, value);
        }
    }
}
