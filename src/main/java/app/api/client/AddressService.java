package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;

import g.a.l_2;

import java.util.List;

/**
 * Implemented by ApiFacade through AccountApiImpl, which also takes the account binding calls.
 */
public interface AddressService {

    l_2<Result> addAddress(Address address);

    l_2<Result> updateAddress(Address address);

    l_2<Result> deleteAddress(String address_id);

    /**
     * Five positional strings, forwarded unchanged by ApiFacade.
     */
    l_2<Result<Guid>> getGuid2(String value1,
                               String value2,
                               String value3,
                               String value4,
                               String value5);

    l_2<Result> setDefaultAddress(String params);

    l_2<Result<List<Address>>> getAddressList();

    l_2<Result> bindAccount(Account account);

    l_2<Result> clearAccount();

}
