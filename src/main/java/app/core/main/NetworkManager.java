package app.core.main;

import com.fenlatro.app.im.model.db.dao.AccountDao;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.util.AppSettings;

import app.core.main.data.local.db.DatabaseManager;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the clients for the server and holds the signed-in account in memory.
 */
public class NetworkManager {

    private static NetworkManager instance;

    private Retrofit retrofit;
    private Retrofit secondaryRetrofit;
    private Account account;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Builds both clients and loads the account that the table marks current. Every call is sent
     * to the server address in AppSettings as it is at that moment, so clients built before a
     * change on the API settings screen follow it too.
     */
    public void init() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl server = HttpUrl.get(AppSettings.getApiUrl());
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        retrofit = build(client);
        secondaryRetrofit = build(client);
        List<Account> current = DatabaseManager.getInstance().getAccountDao().queryBuilder()
                .where(AccountDao.Properties.Current.eq(1)).list();
        account = current.isEmpty() ? null : current.get(0);
    }

    private Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(AppSettings.getApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getSecondaryRetrofit() {
        return secondaryRetrofit;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void resetAccount() {
        account = null;
    }
}
