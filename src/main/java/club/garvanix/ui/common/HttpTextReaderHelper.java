package club.garvanix.ui.common;

import android.app.Activity;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a text file over HTTP, off the main thread, and hands its lines to the UI thread.
 */
public class HttpTextReaderHelper {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Calls back exactly once, on the UI thread, with the body's lines. A failed request or a
     * response other than 2xx gives an empty list.
     */
    public static void fetchTextFromHttp(Activity activity, String url, OnFetchTextResult listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> lines = new ArrayList<>();

                try {
                    Request request = new Request.Builder().url(url).build();

                    try (Response response = client.newCall(request).execute()) {
                        if (response.isSuccessful()) {
                            BufferedReader reader = new BufferedReader(response.body().charStream());
                            String line;
                            while ((line = reader.readLine()) != null) {
                                lines.add(line);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lines.clear();
                }

                activity.runOnUiThread(() -> listener.onResult(lines));
            }
        }).start();
    }

    public static String combineLines(List<String> lines) {
        return TextUtils.join("\n", lines);
    }

    public interface OnFetchTextResult {
        void onResult(List<String> lines);
    }
}
