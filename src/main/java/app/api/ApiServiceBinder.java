/*
 * On construction, builds CommonEndpoints proxies as local variables from both Retrofit clients
 * inherited from BaseRepository: the primary retrofit and secondaryRetrofit.
 */
package app.api;

import app.core.main.api.remote.service.CommonEndpoints;
import app.core.main.base.model.repository.BaseRepository;

public class ApiServiceBinder extends BaseRepository {
    public ApiServiceBinder() {
        CommonEndpoints apiService = retrofit.create(CommonEndpoints.class);
        CommonEndpoints baseUrlService = secondaryRetrofit.create(CommonEndpoints.class);
    }
}
