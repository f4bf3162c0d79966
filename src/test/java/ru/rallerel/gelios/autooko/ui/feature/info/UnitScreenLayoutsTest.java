/*
 * Inflates each unit screen's generated view binding in a themed InfoHost activity. A binding's
 * inflate binds every id it declares, so a layout whose views no longer match its binding class
 * fails the test.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.rallerel.gelios.carguard.databinding.*;

/** The unit screens' layouts that binding classes describe have their views. */
@RunWith(RobolectricTestRunner.class)
public class UnitScreenLayoutsTest {

    @Test
    public void everyBindingOfTheUnitScreensBinds() {
        // The activity is built only to get a context with the app's Material theme; inflating
        // with the bare application context would not carry that theme.
        AppCompatActivity activity = Robolectric.buildActivity(InfoHost.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // bind() throws when a view is missing or of another type
        assertNotNull(ActivityErrorsBinding.inflate(inflater));
        assertNotNull(ViewErrorBinding.inflate(inflater));
        assertNotNull(DialogClearErrorsBinding.inflate(inflater));
        assertNotNull(DialogFindParkedCarBinding.inflate(inflater));
        assertNotNull(ContentInfoTrakerBinding.inflate(inflater));
        // These two bindings are called with a parent because only the parent form is generated
        // for layouts whose root is a merge tag; any FrameLayout serves as that parent.
        assertNotNull(InfoBeacon2Binding.inflate(inflater, new FrameLayout(activity)));
        assertNotNull(InfoArnaviL2Binding.inflate(inflater, new FrameLayout(activity)));
    }
}
