package com.selvarix.qqemotion.apis;

import android.content.Context;

import com.bugua.fight.R;

import retrofit.RestAdapter;

/**
 * Builds the app's Retrofit interfaces against the API server. Its address is the string
 * resource api_base_url, which the system property "api.base.url" overrides.
 */
public class ApiService {

    private static ApiService instance;
    private final Context context;

    private ApiService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    public static String getBaseUrl(Context context) {
        return System.getProperty("api.base.url", context.getString(R.string.api_base_url));
    }

    public <T> T createApi(Class<T> api) {
        return new RestAdapter.Builder().setEndpoint(getBaseUrl(context)).build().create(api);
    }
}
