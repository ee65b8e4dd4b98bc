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

    /**
     * The client is built on the first call and kept.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Application.mContext.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
