/*
 * Construction creates a WebEndpoints proxy from the retrofit client inherited from
 * BaseRepository.
 */
package app.api;

import app.core.main.api.remote.service.WebEndpoints;
import app.core.main.base.model.repository.BaseRepository;

public class ServiceWarmup extends BaseRepository {
    public ServiceWarmup() {
        WebEndpoints webService = retrofit.create(WebEndpoints.class);
    }
}
