/*
 * Gives the login screen one place to start five network calls: fetch balance, validate ticket,
 * validate Gw ticket, login and login Gw. Each is forwarded to one of three repositories along
 * with a URL the caller has built. The repositories own the LiveData holders. The view model takes
 * references to them once in its constructor and hands those same objects out through its getters,
 * so observers see whatever a repository posts after the matching request method runs.
 */
package club.garvanix.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.BalanceRepository;
import club.garvanix.repository.LoginRepository;
import club.garvanix.repository.ValidateRepository;
import club.garvanix.service.balance.FetchBalanceResponse;
import club.garvanix.service.login.LoginResponse;
import club.garvanix.service.validate.ValidateTicketResponse;

public class LoginViewModel extends AndroidViewModel {

    private ValidateRepository validateRepository;
    private BalanceRepository balanceRepository;
    private LoginRepository loginRepository;

    /**
     * These are the repositories' own holders, taken by reference, not separate copies. Observing
     * a getter's result is observing the repository's output.
     */
    private MutableLiveData<FetchBalanceResponse> fetchBalanceResponse;
    private MutableLiveData<ValidateTicketResponse> validateTicketResponse;
    private MutableLiveData<ValidateTicketResponse> validateGwTicketResponse;
    private MutableLiveData<LoginResponse> loginResponse;
    private MutableLiveData<LoginResponse> loginGwResponse;

    public LoginViewModel(@NonNull Application application) {
        super(application);

        // Each view model instance builds its own three repositories with the application context.
        balanceRepository = new BalanceRepository(application);
        validateRepository = new ValidateRepository(application);
        loginRepository = new LoginRepository(application);

        fetchBalanceResponse = balanceRepository.getFetchBalanceResponse();
        validateTicketResponse = validateRepository.getValidateTicketResponse();
        validateGwTicketResponse = validateRepository.getValidateGwTicketResponse();
        loginResponse = loginRepository.getLoginResponse();
        loginGwResponse = loginRepository.getLoginGwResponse();
    }

    /**
     * The caller supplies the complete request URL. The outcome arrives through
     * getFetchBalanceResponse, not as a return value.
     */
    public void fetchBalance(String url) {
        balanceRepository.fetchBalance(url);
    }

    public void validateTicket(String url) {
        validateRepository.validateTicket(url);
    }

    /**
     * The Gw variant posts to its own holder, so its results never mix with validateTicket's.
     */
    public void validateGwTicket(String url) {
        validateRepository.validateGwTicket(url);
    }

    /**
     * Results go to getLoginGwResponse, which is separate from the plain login holder.
     */
    public void loginGw(String url) {
        loginRepository.loginGw(url);
    }

    public void login(String url) {
        loginRepository.login(url);
    }

    public MutableLiveData<FetchBalanceResponse> getFetchBalanceResponse() {
        return fetchBalanceResponse;
    }

    public MutableLiveData<ValidateTicketResponse> getValidateTicketResponse() {
        return validateTicketResponse;
    }

    public MutableLiveData<ValidateTicketResponse> getValidateGwTicketResponse() {
        return validateGwTicketResponse;
    }

    public MutableLiveData<LoginResponse> getLoginResponse() {
        return loginResponse;
    }

    public MutableLiveData<LoginResponse> getLoginGwResponse() {
        return loginGwResponse;
    }
}
