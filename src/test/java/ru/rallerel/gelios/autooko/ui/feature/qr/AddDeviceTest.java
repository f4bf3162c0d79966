/*
 * Tests adding a device through the QR screen under Robolectric with a StandInSession rule that
 * signs in and calls the server directly. A unit id is either typed into the manual input or
 * handed to the scanner's barcode callback through reflection, after which the screen checks it
 * with the server. The tests cover creating a new named unit and then opening its settings,
 * finishing without creating for an already known unit in two code formats, closing the wait
 * dialog when the screen is destroyed mid-check, and refusing a unit of another account.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.rallerel.gelios.autooko.ui.feature.StandInSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.qr.read.ReadQrCodeActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * The rule provides the signed-in session and direct server calls for each test.
     */
    @Rule
    public final StandInSession standIn = new StandInSession();

    @Test
    public void aCodeTypedByHandCreatesTheUnit() throws Exception {
        ReadQrCodeActivity activity = StandInSession.open(ReadQrCodeActivity.class, null).get();
        activity.findViewById(R.id.btn_enter_manually).performClick();
        // The manual input field appears only after the manual entry button is pressed, so the
        // test waits for it.
        waitFor(() -> activity.findViewById(R.id.inputId) != null);
        ((EditText) activity.findViewById(R.id.inputId)).setText("861000000000777");
        activity.findViewById(R.id.btn_submit).performClick();

        // A new id leads to a naming dialog, which must be showing before its field is filled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deviceName)).setText("Garage car");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes after the unit is created, then reports RESULT_OK.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server must hold a unit with the typed hardware id under the entered name.
        JsonObject unit = standIn.call("autosled_get_unit", "{\"hw_id\":\"861000000000777\"}").getAsJsonObject();
        assertEquals("Garage car", unit.get("name").getAsString());
        List<Unit> units = StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL).prepare().executeAsBlocking();
        // The new unit must also be in local storage; its id and type open its settings screen.
        Unit added = units.stream().filter(u -> "Garage car".equals(u.getName())).findFirst().get();
        // its settings open with its name, to edit
        Intent settings = new Intent(activity, UnitSettingsActivity.class)
                .putExtra("unitId", added.getId().longValue()).putExtra("type", added.unitType);
        EditText name = StandInSession.open(UnitSettingsActivity.class, settings).get().findViewById(R.id.tiet_name);
        // The settings screen loads the name asynchronously, so the test waits for the text and an
        // enabled field.
        waitFor(() -> "Garage car".contentEquals(name.getText()) && name.isEnabled());
    }

    @Test
    public void aScannedCodeOfAKnownUnitCompletesWithoutCreating() throws Exception {
        ReadQrCodeActivity activity = StandInSession.open(ReadQrCodeActivity.class, null).get();
        // what the camera library hands the scanner fragment once it has decoded a code
        DecoratedBarcodeView scanner = activity.findViewById(R.id.dbv_view);
        // The callback is a private field of BarcodeView; reflection hands it a decoded result as
        // the camera library would.
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((BarcodeCallback) field.get(scanner.getBarcodeView())).barcodeResult(
                new BarcodeResult(new Result("type arnavi_v4\nimei 860000000000101", null, null, BarcodeFormat.QR_CODE), null));
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The account still has 11 units, so the scan created none.
        assertEquals(11, standIn.call("autosled_get_units", "{}").getAsJsonArray().size());

        // a one-line code whose last field is no number is checked by its IMEI all the same
        ReadQrCodeActivity again = StandInSession.open(ReadQrCodeActivity.class, null).get();
        DecoratedBarcodeView oneLine = again.findViewById(R.id.dbv_view);
        ((BarcodeCallback) field.get(oneLine.getBarcodeView())).barcodeResult(
                new BarcodeResult(new Result("AO 860000000000101 A7", null, null, BarcodeFormat.QR_CODE), null));
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void leavingWhileTheCheckRunsClosesItsWaitDialog() {
        ActivityController<ReadQrCodeActivity> screen = StandInSession.open(ReadQrCodeActivity.class, null);
        ReadQrCodeActivity activity = screen.get();
        activity.findViewById(R.id.btn_enter_manually).performClick();
        waitFor(() -> activity.findViewById(R.id.inputId) != null);
        ((EditText) activity.findViewById(R.id.inputId)).setText("861000000000777");
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait dialog is already showing right after submit, while the check is still running.
        assertTrue(activity.getProgressDialog().isShowing());

        // Destroying the screen mid-check must dismiss its wait dialog.
        screen.pause().stop().destroy();

        assertFalse(activity.getProgressDialog().isShowing());
        // Runs any work posted before or during destruction, so it does not spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUnitOfAnotherAccountIsRefused() {
        ActivityController<ReadQrCodeActivity> screen = StandInSession.open(ReadQrCodeActivity.class, null);
        ReadQrCodeActivity activity = screen.get();
        activity.findViewById(R.id.btn_enter_manually).performClick();
        waitFor(() -> activity.findViewById(R.id.inputId) != null);
        ((EditText) activity.findViewById(R.id.inputId)).setText("860000000000201");
        activity.findViewById(R.id.btn_submit).performClick();
        // The refusal shows as a snackbar, which is waited for before reading its text.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        assertEquals("Permission denied",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // No naming dialog opens and the screen stays open after a refusal.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(activity.isFinishing());
        // Ended with its snackbar: one left showing would hold back the next test's, and lose it.
        screen.pause().stop().destroy();
        // Runs posted work left by ending the screen before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
