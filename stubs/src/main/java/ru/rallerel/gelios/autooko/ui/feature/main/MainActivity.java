package ru.rallerel.gelios.autooko.ui.feature.main;

/*
 * Placeholder for the build only: the real MainActivity (src/main/java/.../ui/feature/main/MainActivity.kt) belongs to another issue and is not in the
 * build yet. The unit screens open it; the app's own class shadows this one once it is brought
 * in, and this file is then to be deleted.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
}
