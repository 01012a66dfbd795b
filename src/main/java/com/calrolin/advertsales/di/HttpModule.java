/*
 * Builds the network stack as app-wide singletons. Dagger resolves it in dependency order:
 * ApiService needs Retrofit, which needs the OkHttpClient, which needs its builder and the logging
 * interceptor. The client's rewriting interceptor reads StoreUtils on every request, while
 * Retrofit reads the base URL only once, when the singleton is built.
 */
package com.calrolin.advertsales.di;

import android.app.Application;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.utils.StoreUtils;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public abstract class HttpModule {

    private static final String TAG = "c.thw.ads.di.HttpModule";
    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private static final int TIME_OUT = 100;

    @Provides
    @Singleton
    static OkHttpClient.Builder providerOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    @Provides
    @Singleton
    static Retrofit.Builder providerRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Provides
    @Singleton
    static OkHttpClient providerOkHttpClient(Application context, OkHttpClient.Builder builder,
                                             HttpLoggingInterceptor httpLoggingInterceptor) {

        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request before the rewrite below changes its URL and headers.
        return builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(chain -> {
                    Request request = chain.request();//拿到原始请求
                    String url = request.url().toString();
                    // A URL that doesn't start with the current base URL is moved onto it, keeping
                    // the part from the first "/app/" on, which such URLs must contain. Example:
                    // base "base/" and "other/v/app/list?id=1" give path "/app/list?id=1", trimmed
                    // base "base", and "base/app/list?id=1".
                    if (request.url() != null && !request.url().toString()
                            .startsWith(StoreUtils.getBaseUrl())) {
                        int indexOf = url.indexOf("/app/");
                        String baseUrl = StoreUtils.getBaseUrl();
                        String path = url.substring(indexOf);
                        // Dropping one trailing slash avoids a double slash, since the kept path
                        // starts with "/".
                        if (baseUrl.endsWith("/")) {
                            baseUrl = baseUrl.substring(0, baseUrl.length() - "/".length());
                        }
                        url = baseUrl + path;
                    }

                    //修改已经存在的header
                    request = request.newBuilder()
                            .url(url)
                            .header("Authorization", "Bearer " + StoreUtils.getToken())
                            .method(request.method(), request.body())
                            .build();
                    // The rebuilt request keeps the method and body and carries the current token
                    // as a Bearer Authorization header that replaces any earlier one.
                    return chain.proceed(request);
                })
                .build();
    }

    @Provides
    @Singleton
    static Retrofit providerRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Retrofit rejects a base URL whose path doesn't end in "/", so the stored value needs
        // that slash here.
        return builder.baseUrl(StoreUtils.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    static ApiService providerApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    static HttpLoggingInterceptor providerHttpLoggingInterceptor() {
        HttpLoggingInterceptor.Logger logger = message -> {};
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
