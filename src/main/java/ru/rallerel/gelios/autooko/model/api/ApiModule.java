package ru.rallerel.gelios.autooko.model.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.rallerel.gelios.autooko.R;

/**
 * The unit server's API. init, in MainApp.onCreate, builds it for the base URL of the setting
 * R.string.api_url; the Gson instance also writes the query parameters' JSON.
 */
public class ApiModule {
    private static ApiModule sInstance;

    private final Gson gson = new GsonBuilder().create();
    private ApiInterface api;

    public static ApiModule getInstance() {
        if (sInstance == null)
            sInstance = new ApiModule();
        return sInstance;
    }

    public void init(Context context) {
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiInterface.class);
    }

    public ApiInterface getApi() {
        return api;
    }

    public Gson getGson() {
        return gson;
    }
}
