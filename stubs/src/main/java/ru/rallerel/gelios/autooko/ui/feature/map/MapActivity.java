package ru.rallerel.gelios.autooko.ui.feature.map;

/*
 * Placeholder for the build only: the real MapActivity (src/main/java/.../ui/feature/map/MapActivity.kt) belongs to another issue and is not in the
 * build yet. The unit screens open it; the app's own class shadows this one once it is brought
 * in, and this file is then to be deleted.
 */
public class MapActivity extends androidx.appcompat.app.AppCompatActivity {
}
