/*
 * Drives WelcomeActivity and RegistryActivity under Robolectric against a UnitServer on api_url's
 * port. It covers the start buttons, the licence dialog before the sign-in form, the demo account,
 * sign-in errors and saved accounts, and the confirmation codes of new accounts. Screens open
 * through StandInSession.open, so signOut in the teardown closes them along with the live updates.
 * Waits idle the main looper while polling a condition. Started screens are read from the shadow
 * as intents and are never launched.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.UserCredits;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.auth.registry.RegistryActivity;
import ru.rallerel.gelios.autooko.ui.feature.auth.welcome.WelcomeActivity;
import ru.rallerel.gelios.autooko.model.data.UserCreditsTable;
import stubs.unitserver.UnitServer;

/**
 * The start screen, sign-in, saved accounts, registration and first start, against the unit
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The class names of started screens are compared against this package prefix.
     */
    private static final String PKG = "ru.rallerel.gelios.autooko.ui.feature.";
    private UnitServer server;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
    }

    @After
    public void stopServer() {
        StandInSession.signOut();
        // The null check covers a server that failed to start, so the teardown adds no
        // NullPointerException to that failure.
        if (server != null) server.close();
    }

    private static FragmentActivity launch(Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist on return.
        return StandInSession.open(WelcomeActivity.class, intent).get();
    }

    /**
     * Polls up to 200 times at 50 ms, then idles once more so that work posted as the condition
     * turned true also runs. It never fails on a timeout and leaves that to the caller's
     * assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the string exactly;
     * views that are not shown count too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Waits for the next screen this one starts and returns its intent. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // for after the loop; each call consumes one started screen.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen started", started[0]);
        return started[0];
    }

    private static void click(Activity activity, int id) {
        // The click handler may post work, so the looper is idled before the caller checks the
        // effect.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; the value is read when a later click runs.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // Dialog fragments are added through the main looper, so the tag is awaited before its
        // dialog is read.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Fills R.id.et_code and presses the positive button, then idles so the code is sent.
     */
    private static void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent signInIntent() {
        // With the signIn extra the screen opens straight on the sign-in form instead of the start
        // buttons.
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("signIn", true);
    }

    @Test
    public void startScreenActions() throws Exception {
        FragmentActivity activity = launch(new Intent());

        // Each next() below takes one started intent, so the clicks and the checks must stay in
        // the same order.
        click(activity, R.id.btn_go_registry);
        assertEquals(PKG + "auth.registry.RegistryActivity", next(activity).getComponent().getClassName());
        click(activity, R.id.nav_help);
        Intent help = next(activity);
        assertEquals(PKG + "webview.WebActivity", help.getComponent().getClassName());
        // Help opens WebActivity with help_link as its url extra.
        assertEquals(activity.getString(R.string.help_link), help.getStringExtra("url"));

        // Sign in goes through the licence; accepting it opens the sign-in form.
        click(activity, R.id.btn_go_login);
        // Accepting the licence starts a new WelcomeActivity with signIn set to true.
        dialog(activity, "license_dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent form = next(activity);
        assertEquals(PKG + "auth.welcome.WelcomeActivity", form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("signIn", false));
    }

    @Test
    public void demoReachesTheMainScreen() throws Exception {
        FragmentActivity activity = launch(new Intent());

        // Demo signs in with demoLogin, which ends up as the e-mail in MainPrefs.
        click(activity, R.id.btn_go_demo);

        assertEquals(PKG + "main.MainActivity", next(activity).getComponent().getClassName());
        assertEquals(activity.getString(R.string.demoLogin), MainPrefs.INSTANCE.getEmail());
    }

    @Test
    public void signInRemembersTheAccountAndAWrongPasswordShowsTheError() throws Exception {
        ActivityController<WelcomeActivity> screen = StandInSession.open(WelcomeActivity.class, signInIntent());
        // The form's e-mail field must exist before the screen is recreated.
        await(() -> screen.get().findViewById(R.id.et_email) != null);
        // turned, it keeps the form without the start buttons over it
        screen.recreate();
        // After recreate, get() returns the new activity; the earlier one is destroyed.
        FragmentActivity activity = screen.get();
        assertFalse(activity.findViewById(R.id.btn_go_login).isShown());

        // An empty password is refused before any request.
        type(activity, R.id.et_email, "user@avtooko.local");
        click(activity, R.id.btn_registry);
        assertFalse(shadowOf(activity).getNextStartedActivity() != null);

        type(activity, R.id.et_password, "wrong");
        click(activity, R.id.btn_registry);
        // A wrong password is expected to put the network_error_login_pass_dns text somewhere in
        // the window.
        String error = activity.getString(R.string.network_error_login_pass_dns);
        await(() -> shows(activity.getWindow().getDecorView(), error));
        assertTrue(shows(activity.getWindow().getDecorView(), error));

        // Ticking the save box before the right password makes the successful sign-in store the
        // account.
        click(activity, R.id.cb_save_pass);
        type(activity, R.id.et_password, "secret");
        click(activity, R.id.btn_registry);
        assertEquals(PKG + "main.MainActivity", next(activity).getComponent().getClassName());
        List<UserCredits> saved = StorageModule.getInstance().getStorage().get().listOfObjects(UserCredits.class)
                .withQuery(UserCreditsTable.QUERY_ALL).prepare().executeAsBlocking();
        // Exactly one UserCredits row, holding the password as typed.
        assertEquals(1, saved.size());
        assertEquals("secret", saved.get(0).getPassword());
        // Saving it does not offer the saved accounts again.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("choose_account_dialog"));
    }

    @Test
    public void aSavedAccountFillsTheForm() throws Exception {
        // A stored account makes the sign-in form open choose_account_dialog.
        StorageModule.getInstance().getStorage().put().object(new UserCredits("user@avtooko.local", "secret"))
                .prepare().executeAsBlocking();
        FragmentActivity activity = launch(signInIntent());

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("choose_account_dialog") != null);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_account_dialog");
        RecyclerView accounts = chooser.requireView().findViewById(R.id.rv_accounts);
        // The list is measured and laid out by hand at 1000 by 1000 pixels, so that getChildAt(0)
        // has a row to click.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        accounts.getChildAt(0).performClick();
        await(() -> activity.findViewById(R.id.et_email) != null);

        // Choosing the row fills both fields of the form.
        assertEquals("user@avtooko.local", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }

    /** An account whose e-mailed code was never entered, and that owns no units yet. */
    @Test
    public void anUnconfirmedAccountAsksForTheCodeThenGoesToTheFirstStart() throws Exception {
        // Registers the account on the server with the arguments as they stand, without waiting on
        // the subscription; the next line waits for the issued code instead.
        new ModelImpl().createUser("", "new@avtooko.local", "new@avtooko.local", "pw", "+79001112233", "Anna", "Ivanova")
                .subscribe();
        // lastRegistrationCode is null until the server has issued a code for the address.
        await(() -> server.lastRegistrationCode("new@avtooko.local") != null);
        FragmentActivity activity = launch(signInIntent());
        await(() -> activity.findViewById(R.id.et_email) != null);
        type(activity, R.id.et_email, "new@avtooko.local");
        type(activity, R.id.et_password, "pw");
        click(activity, R.id.btn_registry);

        // Entering the issued code confirms the account; having no units, it goes on to the
        // first-start screen.
        enterCode(dialog(activity, "code_confirm_dialog"), server.lastRegistrationCode("new@avtooko.local"));

        assertEquals(PKG + "auth.firststart.FirsStartActivity", next(activity).getComponent().getClassName());
    }

    @Test
    public void registrationCompletesWithTheRightCodeOnly() throws Exception {
        // RegistryActivity is opened with a null intent and no sign-in.
        FragmentActivity activity = StandInSession.open(RegistryActivity.class, null).get();
        type(activity, R.id.et_first_name, "Oleg");
        type(activity, R.id.et_last_name, "Sidorov");
        type(activity, R.id.et_phone, "+79002223344");
        type(activity, R.id.et_email, "oleg@avtooko.local");
        type(activity, R.id.et_password, "pw");
        click(activity, R.id.btn_registry);

        // A wrong code gets the server's own error text, which the screen shows.
        enterCode(dialog(activity, "code_confirm_dialog"), "wrong");
        // The server's own message: the dialog is gone and the screen stays.
        await(() -> shows(activity.getWindow().getDecorView(), "Wrong registration code"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Wrong registration code"));
        assertFalse(activity.isFinishing());

        // Registering again sends a new code.
        String wrong = server.lastRegistrationCode("oleg@avtooko.local");
        click(activity, R.id.btn_registry);
        // Waits until the server's code for the address differs from the saved one.
        await(() -> !wrong.equals(server.lastRegistrationCode("oleg@avtooko.local")));
        enterCode(dialog(activity, "code_confirm_dialog"), server.lastRegistrationCode("oleg@avtooko.local"));
        // A confirmed registration finishes the screen.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
