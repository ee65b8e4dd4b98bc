package uz.futuresoft.durable.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.R;

/**
 * Gives the one Retrofit client of the app. The base URL is the server_url string resource, read
 * through Application.mContext, so Application.onCreate must have run first.
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * The client is built once and kept while the base URL stays the same; a different server_url
     * builds a new one.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        String url = Application.mContext.getString(R.string.server_url);
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
