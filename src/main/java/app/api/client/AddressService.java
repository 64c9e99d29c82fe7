package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;

/**
 * Implemented by ApiFacade through AccountApiImpl, which also takes the account binding calls.
 */
public interface AddressService {

    Observable<Result> addAddress(Address address);

    Observable<Result> updateAddress(Address address);

    Observable<Result> deleteAddress(String address_id);

    /**
     * Five positional strings, forwarded unchanged by ApiFacade.
     */
    Observable<Result<Guid>> getGuid2(String value1,
                               String value2,
                               String value3,
                               String value4,
                               String value5);

    Observable<Result> setDefaultAddress(String params);

    Observable<Result<List<Address>>> getAddressList();

    Observable<Result> bindAccount(Account account);

    Observable<Result> clearAccount();

}
