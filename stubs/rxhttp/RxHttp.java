// Stands in for rxhttp.RxHttp: a GET through OkHttp whose body comes as an Observable on Schedulers.io().
package rxhttp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mUrl;
    private final Map<String, String> mQuery = new LinkedHashMap<>();
    private long mConnectTimeout = 10_000;
    private long mReadTimeout = 10_000;
    private long mWriteTimeout = 10_000;

    private RxHttp(String url) {
        mUrl = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    /** Adds a query parameter. */
    public RxHttp add(String key, Object value) {
        mQuery.put(key, String.valueOf(value));
        return this;
    }

    public RxHttp connectTimeout(long millis) {
        mConnectTimeout = millis;
        return this;
    }

    public RxHttp readTimeout(long millis) {
        mReadTimeout = millis;
        return this;
    }

    public RxHttp writeTimeout(long millis) {
        mWriteTimeout = millis;
        return this;
    }

    /** Emits the response body; a failed connection or a non-2xx status is emitted as an error. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            // A relative URL makes HttpUrl.get throw, and that is emitted as an error here; RxHttp
            // would prefix its configured default domain instead.
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, String> entry : mQuery.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            OkHttpClient client = CLIENT.newBuilder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
                if (!response.isSuccessful()) {
                    // RxHttp reports a non-2xx status as its own HttpStatusCodeException; here it
                    // is a plain IOException.
                    throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
