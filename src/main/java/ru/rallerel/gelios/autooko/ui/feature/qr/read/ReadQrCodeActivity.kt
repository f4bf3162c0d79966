/*
 * Runs the flow that identifies a hardware unit by QR code or by manual entry and registers it
 * through ReadQrCodeActivityPresenter. The R.id.content container shows either QrCodeFragment or
 * QrManualInputFragment, and isScannerVisible records which one. Scanned or typed values are
 * stored as extras on this activity's own intent before the presenter is called, and the presenter
 * reads them back through the getters. When the presenter reports that the unit is not yet
 * created, DeviceDialogFragment asks for a name, and the presenter is then asked to create the
 * unit. On success the activity returns RESULT_OK and finishes.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr.read

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.qr.DeviceDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.qr.QrCodeFragment
import ru.rallerel.gelios.autooko.ui.feature.qr.QrManualInputFragment

class ReadQrCodeActivity : AppCompatActivity(), ReadQrCodeActivityView, QrCodeFragment.OnEventListener,
    QrManualInputFragment.OnEventListener, DeviceDialogFragment.ConfigListener {

    private var qrCodeFragment: QrCodeFragment? = null
    private var manualInputFragment: QrManualInputFragment? = null
    /**
     * True while the scanner fragment is in the container. qrCodeFragment keeps its old reference
     * after manual input replaces it, so this flag alone decides whether resetting the reader
     * makes sense.
     */
    private var isScannerVisible = true

    var presenter: ReadQrCodeActivityPresenter? = null
    var progressDialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_read_qrcode)

        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Opens on the scanner screen. Each switch builds a new fragment instance and replaces
        // whatever was in R.id.content.
        onScanQrCode()

        presenter = ReadQrCodeActivityPresenter(this)
        // The dialog is not cancelable, so the user cannot dismiss it while a presenter request is
        // running. It closes only through dismissProgressDialog or onDestroy.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage(getString(R.string.wait))
        progressDialog?.setCancelable(false)
    }

    override fun onDestroy() {
        // Stops the presenter before the dialog is dismissed and the activity is torn down.
        presenter?.onStop()
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onChangeDeviceConfig(name: String) {
        Log.w("ReadQrCodeActivity", "onSaveClicked => name: $name")
        // Stored for getUnitName, which the presenter reads during unit creation.
        intent.putExtra("unitName", name)
        presenter?.onCreateUnitClicked()
    }


    override fun onEnterCodeManual() {
        isScannerVisible = false
        manualInputFragment = QrManualInputFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.content, manualInputFragment!!).commit()
    }

    override fun onShowCode(hwId: String, hwType: String) {
        // Manual input sets only the id and type. The other hardware getters keep returning
        // whatever extras are already on the intent.
        intent.putExtra("unitHwId", hwId)
        intent.putExtra("unitHwType", hwType)
        presenter?.onCheckUnitClicked()
    }

    override fun onScanQrCode() {
        isScannerVisible = true
        qrCodeFragment = QrCodeFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.content, qrCodeFragment!!).commit()
    }

    override fun onShowQrCode(
        type: String?, imei: String?, sim: String?, imsi: String?,
        iccid: String?, dealer: String?, box1: String?, box2: String?, newId: String?
    ) {
        // The IMEI serves as the hardware id as well as being stored under its own key.
        intent.putExtra("unitHwId", imei)
        intent.putExtra("unitHwType", type)
        intent.putExtra("unitHwImei", imei)
        intent.putExtra("unitHwSim", sim)
        intent.putExtra("unitHwImsi", imsi)
        intent.putExtra("unitHwIccid", iccid)
        intent.putExtra("unitHwDealer", dealer)
        intent.putExtra("unitHwBox1", box1)
        intent.putExtra("unitHwBox2", box2)
        intent.putExtra("idNew", newId)

        presenter?.onCheckUnitClicked()
    }

    /**
     * Required fields fall back to "" when absent. The optional getters below return null instead.
     */
    override fun getUnitName(): String {
        return intent.getStringExtra("unitName") ?: ""
    }

    override fun getHwId(): String {
        return intent.getStringExtra("unitHwId") ?: ""
    }

    override fun getHwType(): String {
        return intent.getStringExtra("unitHwType") ?: ""
    }

    override fun getHwImei(): String? = intent.getStringExtra("unitHwImei")
    override fun getHwSim(): String? = intent.getStringExtra("unitHwSim")
    override fun getHwImsi(): String?  = intent.getStringExtra("unitHwImsi")
    override fun getHwIccid(): String? = intent.getStringExtra("unitHwIccid")
    override fun getHwDealer(): String? = intent.getStringExtra("unitHwDealer")
    override fun getHwBox1(): String? = intent.getStringExtra("unitHwBox1")
    override fun getHwBox2(): String? = intent.getStringExtra("unitHwBox2")

    override fun getIdNew(): String? = intent.getStringExtra("idNew")




    override fun showNotCreatedUnit() {
        val d = DeviceDialogFragment.newInstance()
        d.show(supportFragmentManager, "device_dialog")
    }

    override fun showCompleted(unit: Unit?) {
        // Only the result code goes back to the caller. The unit argument is not attached.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String) {
        Snackbar.make(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar), error, Snackbar.LENGTH_SHORT).show()

        // After an error the scanner is re-armed so a new code can be read without leaving the
        // screen.
        if (isScannerVisible) qrCodeFragment?.resetQrReader()
    }

    override fun showProgressDialog() {
        progressDialog?.show()
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }
}
