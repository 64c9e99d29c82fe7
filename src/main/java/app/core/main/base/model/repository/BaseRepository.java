package app.core.main.base.model.repository;

import com.fenlatro.app.base.model.http.bean.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.core.main.NetworkManager;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Gives each repository the clients of NetworkManager and builds its requests. Keys and values of
 * requestFromFields pair by position; a null value stays in the map and is left out when sent.
 */
public class BaseRepository {

    private static final Gson GSON = new Gson();

    public Retrofit retrofit = NetworkManager.getInstance().getRetrofit();
    public Retrofit secondaryRetrofit = NetworkManager.getInstance().getSecondaryRetrofit();

    public static Request requestFromFields(String[] keys, String[] values) {
        Request request = new Request();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                request.map.put(keys[i], values[i]);
            }
        }
        return request;
    }

    /**
     * Each field of the object becomes one request field; a nested object or list is sent as JSON.
     */
    public Request requestFromObject(Object object) {
        Request request = new Request();
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(object).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            request.map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return request;
    }

    public Request requestFromMap(Map map) {
        Request request = new Request();
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            request.map.put(String.valueOf(key), value == null ? null : String.valueOf(value));
        }
        return request;
    }
}
