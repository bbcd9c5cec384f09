package club.garvanix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensMainWithTheUsersName() {
        MainActivity main = TestApp.signedIn("juan");
        TextView name = main.findViewById(R.id.navView).getRootView().findViewById(R.id.tvUsername);
        TestApp.waitUntil(() -> name.getText().toString().contains("juan"));
        assertTrue(name.getText().toString().contains("juan"));
    }
}
