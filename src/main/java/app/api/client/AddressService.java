/*
 * Declares the address, account-binding and getGuid2 calls as Observables of Result. ApiFacade
 * implements it and forwards each call to an AccountApiImpl instance.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;

public interface AddressService {

    Observable<Result> addAddress(Address address);

    Observable<Result> updateAddress(Address address);

    Observable<Result> deleteAddress(String address_id);

    /**
     * ApiFacade passes all five strings through unchanged, so their order here must match the
     * implementation's.
     */
    Observable<Result<Guid>> getGuid2(String oldPwd,
                               String newPwd,
                               String rePwd,
                               String type,
                               String verify_sms);

    Observable<Result> setDefaultAddress(String address_id);

    Observable<Result<List<Address>>> getAddressList();

    Observable<Result> bindAccount(Account account);

    Observable<Result> clearAccount();

}
