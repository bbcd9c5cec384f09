/*
 * Shows a dialog with two SIM buttons and reports the tapped one to a listener as index 0 or 1.
 * onCreateDialog inflates the layout and wires the buttons, and the caller must set the listener
 * so a tap has somewhere to go.
 */
package club.garvanix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import club.garvanix.R;
import club.garvanix.databinding.DialogSelectSimBinding;

public class SelectSimDialog extends AppCompatDialogFragment {
    private final static String TAG = "SelectSimDialog";

    private DialogSelectSimBinding binding;
    private OnSimSelectedListener onSimSelectedListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        binding = DialogSelectSimBinding.inflate(getActivity().getLayoutInflater());

        initEvents();

        builder.setView(binding.getRoot())
                .setTitle("Select Sim");

        return builder.create();
    }

    private void initEvents() {
        // The index is passed on unchanged, and the caller decides which SIM it means.
        binding.btnSim1.setOnClickListener(v -> {
            onSimSelectedListener.onSelect(0);
        });

        binding.btnSim2.setOnClickListener(v -> {
            onSimSelectedListener.onSelect(1);
        });
    }

    /**
     * The button lambdas read this field at click time, so setting it right after show() is early
     * enough.
     */
    public void setOnSimSelectedListener(OnSimSelectedListener onSimSelectedListener) {
        this.onSimSelectedListener = onSimSelectedListener;
    }

    public interface OnSimSelectedListener {
        void onSelect(int simIndex);
    }
}
