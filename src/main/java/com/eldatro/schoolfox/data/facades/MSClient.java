/*
 * Keeps one MobileServiceClient per RoleType, created on first lookup and reused after, all
 * sharing a single 10 MB OkHttp cache. Requests whose URL contains Common/Inventory get special
 * cache handling: online they are forced to the network, offline they are served from the cache,
 * and network responses are rewritten to be cacheable for 60 seconds. On every lookup the current
 * user from settings, if any, is attached with the role's token. clear drops all clients so the
 * next lookup builds new ones.
 */
package com.eldatro.schoolfox.data.facades;

import com.eldatro.schoolfox.BuildConfig;
import android.content.Context;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.NetworkUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

@EBean(scope = EBean.Scope.Singleton)
public class MSClient {

    @Bean
    SettingsFacade settingsFacade;
    @RootContext
    Context context;

    /**
     * Keyed by role and only touched inside synchronized methods, which all lock this object.
     */
    private final Map<RoleType, MobileServiceClient> clients = new HashMap<>();

    private Cache httpCache;


    /**
     * Uses the role settings mark active as the key, so switching role selects a different client.
     */
    public MobileServiceClient getServiceClient() {
        return getServiceOrCreateIfNeeded(settingsFacade.getActiveRole());
    }

    public MobileServiceClient getServiceClient(RoleType roleType) {
        return getServiceOrCreateIfNeeded(roleType);
    }

    /**
     * httpCache is left alone, so clients rebuilt after clear still share the same cache.
     */
    public synchronized void clear() {
        clients.clear();
    }

    /** One HTTP cache of 10 * 1024 * 1024 = 10,485,760 bytes in the app's cache directory, shared by every client. */
    private synchronized Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = new Cache(context.getCacheDir(), 10 * 1024 * 1024); // 10 MB
        }
        return httpCache;
    }

    private synchronized MobileServiceClient getServiceOrCreateIfNeeded(RoleType roleType) {
        MobileServiceClient client = clients.get(roleType);
        if (client == null) {
            // If construction throws MalformedURLException nothing is stored and client stays
            // null, so the user step is skipped and null is returned.
            try {
                client = new MobileServiceClient(BuildConfig.server("https://api.service.example"), context);
                // The factory calls getHttpCache, which locks the same object and returns the one
                // shared cache, so every client built here writes to it.
                client.setAndroidHttpClientFactory(() -> {
                    return new OkHttpClient.Builder()
                            .cache(getHttpCache())
                            .addInterceptor(new HttpHeaderInterceptor(settingsFacade))
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                // Only Common/Inventory requests are changed; FORCE_NETWORK skips
                                // the cache when online, FORCE_CACHE answers from it when offline.
                                if(!request.url().toString().contains("Common/Inventory")){
                                    return chain.proceed(request);
                                }
                                return chain.proceed(NetworkUtil.isInternetAvailable(context) ?
                                        request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build() :
                                        request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                            })
                            .addNetworkInterceptor(chain -> {
                                Request request = chain.request();
                                if(!request.url().toString().contains("Common/Inventory")){
                                    return chain.proceed(request);
                                }
                                return chain.proceed(chain.request()).newBuilder()
                                        .removeHeader("Pragma")
                                        .header("Cache-Control", "max-age=" + 60)
                                        .build();
                            })
                            .build();
                });


                clients.put(roleType, client);
            } catch (MalformedURLException ignored) {
            }
        }
        // Runs for cached clients too, so the current user and token are refreshed on each lookup.
        Users user = settingsFacade.getUser();
        if (user != null && client != null) {
            MobileServiceUser msUser = new MobileServiceUser(user.getId());

            // DEFAULT borrows the token of whichever role settings mark active; any other role
            // uses its own token.
            if (roleType == RoleType.DEFAULT) {
                msUser.setAuthenticationToken(settingsFacade.getTokenByRole(settingsFacade.getActiveRole()));
            } else {
                msUser.setAuthenticationToken(settingsFacade.getTokenByRole(roleType));
            }

            client.setCurrentUser(msUser);
        }

        return client;
    }
}
