/*
 * Checks that starting the app under Robolectric leaves its storage, API, osmdroid configuration,
 * login and Realm ready to use.
 */
package ru.rallerel.gelios.autooko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.StorageModule;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    @Test
    public void startSetsUpEveryModule() {
        // Robolectric creates MainApp from the manifest and runs its onCreate
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        // These pass only if onCreate has built the storage and API modules and set the osmdroid
        // user agent to the package name.
        assertNotNull(StorageModule.getInstance().getStorage());
        assertNotNull(ApiModule.getInstance().getApi());
        assertEquals("ru.rallerel.gelios.autooko", Configuration.getInstance().getUserAgentValue());
        // The login is read back through AuthManager, so it must follow the email stored in
        // MainPrefs.
        MainPrefs.INSTANCE.setEmail("user@avtooko.local");
        assertEquals("user@avtooko.local", AuthManager.getInstance().getLogin());
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm);
        // The Realm instance is closed so that the test leaves none open.
        realm.close();
    }
}
