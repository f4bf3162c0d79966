package ru.rallerel.gelios.autooko.ui.feature.webview;

/*
 * Placeholder for the build only: the real WebActivity (src/main/java/.../ui/feature/webview/WebActivity.kt) belongs to another issue and is not in the
 * build yet. The unit screens open it; the app's own class shadows this one once it is brought
 * in, and this file is then to be deleted.
 */
public class WebActivity extends androidx.appcompat.app.AppCompatActivity {
}
