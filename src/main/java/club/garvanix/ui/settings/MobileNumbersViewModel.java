/*
 * Creates the wallet and country lookup repositories and hands their LiveData to the mobile
 * numbers screen. The screen passes fully built URLs to the request methods. The LiveData objects
 * are taken from the repositories in the constructor, so results posted there reach the screen's
 * observers.
 */
package club.garvanix.ui.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.IpSmsRepository;
import club.garvanix.repository.WalletRepository;
import club.garvanix.service.ip_sms.FetchCountryResponse;
import club.garvanix.service.wallet.LinkMobileNumberResponse;

public class MobileNumbersViewModel extends AndroidViewModel {

    private WalletRepository walletRepository;
    private IpSmsRepository ipSmsRepository;

    /**
     * Fetched once in the constructor; the getters return these same instances.
     */
    private MutableLiveData<LinkMobileNumberResponse> linkMobileNumberResponse;
    private MutableLiveData<FetchCountryResponse> fetchCountryResponse;

    public MobileNumbersViewModel(@NonNull Application application) {
        super(application);

        this.walletRepository = new WalletRepository(application);
        this.ipSmsRepository = new IpSmsRepository(application);

        linkMobileNumberResponse = walletRepository.getLinkMobileNumberResponse();
        fetchCountryResponse = ipSmsRepository.getFetchCountryResponse();
    }

    /**
     * Passes the caller's URL straight to the repository.
     */
    public void fetchCountry(String url){
        this.ipSmsRepository.fetchCountry(url);
    }

    public void linkMobileNumber(String url){
        this.walletRepository.linkMobileNumber(url);
    }

    public void unlinkMobileNumber(String url){
        this.walletRepository.linkMobileNumber(url);
    }

    public MutableLiveData<LinkMobileNumberResponse> getLinkMobileNumberResponse() {
        return linkMobileNumberResponse;
    }

    public MutableLiveData<FetchCountryResponse> getFetchCountryResponse() {
        return fetchCountryResponse;
    }
}
