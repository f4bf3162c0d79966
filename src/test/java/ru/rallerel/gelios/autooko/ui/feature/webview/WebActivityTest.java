/*
 * Starts WebActivity with the help link as its "url" extra, then checks three things right after
 * setup: the WebView loaded that URL, the action bar shows the app name, and the progress view is
 * visible.
 */
package ru.rallerel.gelios.autooko.ui.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenUrlWithTitleAndProgress() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.help_link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the URL passed to it rather than fetching the page,
        // so the loaded URL is read from the shadow.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        // This is checked straight after setup(), while the page load exists only as a URL
        // recorded by the shadow.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }
}
