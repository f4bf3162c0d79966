/*
 * Base screen for the login flow that runs after a successful sign-in. showLoginComplete and
 * showFirstLoginComplete read the "email" and "pass" extras of the launching intent, save them to
 * MainPrefs, and build the next screen's intent. They park that intent on this activity's own
 * intent under "nextAction", and continueFlow later reads and starts it. A READ_PHONE_STATE result
 * for request code 52 stores a device id in MainPrefs.hwId before continuing, and a refusal still
 * ends in continueFlow. Subclasses supply the progress dialog and the root view used for errors.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.AvtookoException
import ru.rallerel.gelios.autooko.ui.feature.auth.firststart.FirsStartActivity
import ru.rallerel.gelios.autooko.ui.feature.auth.welcome.WelcomeActivity
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.utils.Utils

abstract class BaseLoginActivity : AppCompatActivity(), LicenseDialog.LicenseDialogListener {

    companion object {
        /**
         * Tags the phone-state permission request so onRequestPermissionsResult can tell it apart;
         * any other code is passed to super.
         */
        val REQUEST_PERMISSIONS_DEVICE_ID_START_MAIN_SCREEN = 52
    }

    /**
     * May return null, in which case showProgressDialog and dismissProgressDialog do nothing.
     */
    abstract fun getProgressDialog(): ProgressDialog?

    abstract fun getRootView(): View

    /**
     * Get firebase token for device
     */
    fun getFirebaseToken(): String? {
        val token = MainPrefs.firebaseToken
        // Empty or whitespace-only stored tokens come back as null, so callers need one absence
        // check.
        return if (token.isBlank()) null else token
    }

    fun showError(error: Throwable) {
        // The throwable is mapped to a localized message and shown in a long Snackbar anchored on
        // the subclass's root view.
        val errorString = Utils.translateError(applicationContext, error)
        Snackbar.make(getRootView(), errorString, Snackbar.LENGTH_LONG).show()
    }

    fun showProgressDialog() {
        getProgressDialog()?.show()
    }

    fun dismissProgressDialog() {
        getProgressDialog()?.dismiss()
    }

    fun showHelp() {
        // WebActivity receives the help page address from resources under the "url" extra.
        val intent = Intent(applicationContext, WebActivity::class.java)
            .putExtra("url", getString(R.string.help_link))
        startActivity(intent)
    }

    fun showFeedback() {
        // Opens a chooser of mail apps with the type message/rfc822, the recipient and subject
        // taken from resources, and an empty body.
        ShareCompat.IntentBuilder.from(this)
            .setType("message/rfc822")
            .addEmailTo(getString(R.string.email_addr))
            .setSubject(getString(R.string.email_subject))
            .setText("")
            .startChooser()
    }

    /**
     * Здесь обрабатываем нажатие на кнопку - Я согласен
     */
    override fun onDialogPositiveClick(dialog: DialogFragment?) {
        // Starts WelcomeActivity with EXTRA_SIGN_IN set to true; this activity is not finished.
        startActivity(Intent(applicationContext, WelcomeActivity::class.java).putExtra(WelcomeActivity.EXTRA_SIGN_IN, true))
    }

    open fun showLoginComplete(@AvtookoException.Error errorCode: Int) {
        val email = intent.getStringExtra("email")
        val pass = intent.getStringExtra("pass")
        // Если пользователь решил залогиниться под другой учеткой, чем последний раз,
        // то клинируем пин код
        if (MainPrefs.email != email) {
            cleanPin()
        }
        // Missing extras are saved as empty strings rather than null.
        MainPrefs.email = email ?: ""
        MainPrefs.password = pass ?: ""
        val intent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK starts the target in a fresh task, dropping the login
        // screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // The login error code travels to the next screen under "shExp".
        intent.putExtra("shExp", errorCode)
        // The local intent shadows the activity's own, so this.intent is needed; the stored extra
        // is what continueFlow picks up.
        this.intent.putExtra("nextAction", intent)
        requestImei()
    }

    /**
     * Same steps as showLoginComplete, but it targets FirsStartActivity; keep the two in step when
     * changing either.
     */
    open fun showFirstLoginComplete(@AvtookoException.Error errorCode: Int) {
        val email = intent.getStringExtra("email")
        val pass = intent.getStringExtra("pass")
        // Если пользователь решил залогиниться под другой учеткой, чем последний раз,
        // то клинируем пин код
        if (MainPrefs.email != email) {
            cleanPin()
        }
        MainPrefs.email = email ?: ""
        MainPrefs.password = pass ?: ""
        val intent = Intent(applicationContext, FirsStartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("shExp", errorCode)
        this.intent.putExtra("nextAction", intent)
        requestImei()
    }

    fun continueFlow() {
        // Must run after one of the login-complete methods has stored "nextAction" on this
        // activity's intent.
        val nextIntent = intent.getParcelableExtra<Intent>("nextAction")
        startActivity(nextIntent)
    }

    private fun getUniqueId(): String {
        val tm = applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
                as TelephonyManager
        // Reading the telephony device id needs READ_PHONE_STATE, so this is called only from the
        // granted branch.
        return "ao${tm.deviceId}"
    }

    private fun requestImei() {
        // Does not request READ_PHONE_STATE itself; it goes straight to continueFlow.
        continueFlow()
    }

    /**
     * Сбрасываем сохранённые хэши пин кода
     */
    private fun cleanPin() {
        // Overwrites the "pHashes" entry in the "helper" preferences instead of removing it.
        val pHashStorage: SharedPreferences = getSharedPreferences("helper",  Context.MODE_PRIVATE)
        pHashStorage.edit().putString("pHashes", "").apply()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            REQUEST_PERMISSIONS_DEVICE_ID_START_MAIN_SCREEN -> {
                val permissionIndex = permissions.indexOf(Manifest.permission.READ_PHONE_STATE)
                // The permission's index is looked up rather than assumed to be 0; if it is
                // absent, the index is -1 and the code takes the refusal path. On refusal, the
                // rationale dialog's OK re-requests with the same code, so the answer comes back
                // here again. Cancel, or a refusal with no rationale, continues without setting
                // hwId.
                if (permissionIndex >= 0 && grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED) {
                    // Разрешение получили, получаем ИД устройства и переходим дальше
                    val uniqueId = getUniqueId()
                    // Saved before continueFlow so the id is already stored when the next screen
                    // starts.
                    MainPrefs.hwId = uniqueId
                    continueFlow()
                } else {
                    // Если пользователь не дал разрешения -
                    // ему объясняются преимущества и толлько после этого запрашиваем разрешения
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_PHONE_STATE)) {
                        //Show permission explanation dialog...
                        AlertDialog.Builder(this)
                            .setMessage(R.string.tracker_need_imei_permission_short)
                            .setPositiveButton(android.R.string.ok) { dialog, which ->
                                ActivityCompat.requestPermissions(this,
                                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                                    requestCode)
                            }
                            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                                // Пользователь отказал, переходим дальше в любом случае
                                continueFlow()
                            }
                            .create()
                            .show()
                    } else {
                        // Пользователь отказал, переходим дальше в любом случае
                        continueFlow()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
