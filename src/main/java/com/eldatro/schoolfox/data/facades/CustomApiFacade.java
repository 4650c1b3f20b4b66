/*
 * Builds, on first use, one Retrofit instance and the FileService and MessageService proxies
 * created from it, keeping each in a field so later calls reuse them. Every request made through
 * the proxies passes an interceptor that adds an API version header and an auth header from the
 * settings token, then a logging interceptor set to log nothing. JSON bodies are converted with
 * Gson, and connect, read and write timeouts are each 100 seconds.
 */
package com.eldatro.schoolfox.data.facades;

import com.eldatro.schoolfox.BuildConfig;
import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.data.remote.service.FileService;
import com.eldatro.schoolfox.data.remote.service.MessageService;
import com.eldatro.schoolfox.settings.SettingsFacade;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class CustomApiFacade {

    @Bean
    SettingsFacade settingsFacade;
    @RootContext
    protected Context context;

    private FileService fileService;
    private MessageService messageService;


    private Retrofit retrofit;

    FileService getFileService() {
        if (fileService == null) {
            fileService = getRetrofit().create(FileService.class);
        }
        return fileService;
    }

    MessageService getMessageService() {
        if (messageService == null) {
            messageService = getRetrofit().create(MessageService.class);
        }
        return messageService;
    }

    /**
     * The token is not fixed here; the interceptor reads it per request, so a later login changes
     * the auth header without rebuilding Retrofit.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .addInterceptor(new AuthorizationInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));

            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.server("https://api.service.example/api/"))
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private class AuthorizationInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read on every request so the header always follows the token currently stored in
            // settings.
            String token = settingsFacade.getToken();

            Request request = chain.request();

            Request.Builder builder = request.newBuilder()
                    .addHeader("ZUMO-API-VERSION", "2.0.0")
                    .addHeader("X-ZUMO-AUTH", TextUtils.isEmpty(token) ? "" : token);

            Request finalRequest = builder.build();
            return chain.proceed(finalRequest);
        }
    }
}
