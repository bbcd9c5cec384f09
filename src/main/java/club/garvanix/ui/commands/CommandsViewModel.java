package club.garvanix.ui.commands;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.data.model.ClockLog;
import club.garvanix.repository.CommandRepository;
import club.garvanix.repository.LogRepository;
import club.garvanix.service.command.CommandResponse;

/**
 * Gives the commands screen a CommandRepository for sending clock requests and a LogRepository for
 * storing ClockLog entries, and exposes the repository's command LiveData through which replies
 * arrive.
 */
public class CommandsViewModel extends AndroidViewModel {

    private CommandRepository commandRepository;

    private LogRepository logRepository;

    private MutableLiveData<CommandResponse> commandResponse;

    public CommandsViewModel(@NonNull Application application) {
        super(application);
        commandRepository = new CommandRepository(application);

        logRepository = new LogRepository(application);

        // The LiveData is taken from the repository once, so each sendCommand reply is posted to
        // the object getCommandResponse returns.
        commandResponse = commandRepository.getCommandResponse();
    }

    public void sendCommand(String clockApiUrl) {
        commandRepository.sendCommand(clockApiUrl);
    }

    public void insertLog(ClockLog clockLog) {
        logRepository.insert(clockLog);
    }

    public MutableLiveData<CommandResponse> getCommandResponse() {
        return commandResponse;
    }
}
