/*
 * Scans QR codes in a continuous barcode view, parses the decoded text into device fields kept in
 * the fragment's arguments Bundle, and hands them to the host activity through OnEventListener.
 * onAttach binds the listener, initViews builds the CaptureManager and the laser animation, and
 * onResume, onPause and onDestroyView then drive them. Each decoded result goes through
 * parseQrCode, which writes into arguments, and on success submitQrCode reads those same entries
 * back on the UI thread. The visionBarCode flag blocks further submissions until resetQrReader
 * clears it.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.ScanOptions
import com.tbruyelle.rxpermissions.RxPermissions

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.base.viewbinding.FragmentViewBindingDelegate
import ru.rallerel.gelios.carguard.databinding.FragmentScanQrCodeBinding

import rx.android.schedulers.AndroidSchedulers

class QrCodeFragment : Fragment(
    R.layout.fragment_scan_qr_code
) {
    /**
     * Binds through requireView(), so the lambda can only run while the fragment has a view.
     */
    val binding by FragmentViewBindingDelegate<FragmentScanQrCodeBinding> {
        FragmentScanQrCodeBinding.bind(requireView())
    }

    /**
     * Created in initViews and released in onDestroyView; nullable so the lifecycle callbacks do
     * nothing while no manager exists.
     */
    private var captureManager: CaptureManager? = null
    private var barcodeDetector: BarcodeDetector? = null
    private var cameraSource: CameraSource? = null
    /**
     * Started on resume and cancelled on pause; cleared with the view because it animates a view
     * inside that layout.
     */
    private var animator: ObjectAnimator? = null

    private var mListener: OnEventListener? = null
    /**
     * Latch set after the first successful parse; while true, every further decoded result is
     * ignored, so the listener gets one result per scan until resetQrReader runs.
     */
    protected var visionBarCode: Boolean = false

    /**
     * Fails at attach time with a clearer message if the host context does not implement
     * OnEventListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = context as OnEventListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.toString()
                        + " must implement QrCodeFragment.OnEventListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so a click or scan after detach reaches no listener.
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
        initClickers()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
        animator?.start()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
        animator?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets CaptureManager keep its own scanning state in the saved bundle; initViews hands the
        // restored bundle back to initializeFromIntent.
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator = null
        captureManager?.onDestroy()
        // Destroyed and nulled with the view, so a later onResume or onPause before a new view
        // does nothing.
        captureManager = null
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // Scan settings go into an intent because CaptureManager is configured from one: QR codes
        // only, camera 0, no beep, and the barcode image kept.
        captureManager = CaptureManager(requireActivity(), binding.dbvView)
        val options = ScanOptions()
            .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            .setCameraId(0)
            .setBeepEnabled(false)
            .setBarcodeImageEnabled(true)
        val intent = options.createScanIntent(requireContext())
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
        // Each decoded result is parsed only while the latch is clear; submitQrCode is posted to
        // the UI thread. If parsing throws, a generic error toast is shown and the latch stays
        // unset, so the next result is tried.
        binding.dbvView.decodeContinuous { result ->
            val text = result.text
            try {
                if (!visionBarCode) {
                    if (parseQrCode(text)) {
                        visionBarCode = true
                        activity?.runOnUiThread { submitQrCode() }
                    }
                }
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), R.string.title_errors, Toast.LENGTH_SHORT).show()
            }
        }
        // Created after the view exists because createLaserAnimation looks up the laser view
        // inside it.
        animator = createLaserAnimation()
    }

    private fun initClickers() {
        // The manual-entry button lives inside the scanner view, so it is found through dbvView.
        binding.dbvView
            .findViewById<Button>(R.id.btn_enter_manually)
            .setOnClickListener {
                mListener?.onEnterCodeManual()
            }
    }

    /**
     * Moves the laser from half the scanner size above its resting spot to half below and back,
     * without end. For example, a size of 200 px sweeps from -100 to 100, taking 2000 ms each way.
     */
    private fun createLaserAnimation(): ObjectAnimator {
        val laser = view?.findViewById<View>(R.id.laser)
        val laserTranslation = resources.getDimension(R.dimen.barcode_scanner_size)
        val animation = ObjectAnimator.ofFloat(
            laser,
            "translationY",
            laserTranslation / -2f,
            laserTranslation / 2f
        )
        animation.repeatMode = ValueAnimator.REVERSE
        animation.repeatCount = ValueAnimator.INFINITE
        animation.duration = 2000
        return animation
    }

    /**
     * Clears the latch so the next decoded QR code is submitted again; needed before another scan
     * can produce a result.
     */
    fun resetQrReader() {
        visionBarCode = false
    }

    protected fun setCameraSource(cameraSource: CameraSource?) {
        this.cameraSource = cameraSource
    }

    protected fun getCameraSource(): CameraSource? {
        return cameraSource
    }

    /**
     * Starts the camera source on the camera_view surface once CAMERA permission is granted, and
     * stops it when the surface is destroyed; start and stop failures are only printed.
     */
    private val callback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.w("MainActivity", "surfaceCreated")
            RxPermissions.getInstance(activity as Context)
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { given: Boolean ->
                    if (given) {
                        try {
                            cameraSource?.start(
                                requireView().findViewById<SurfaceView>(ru.rallerel.gelios.carguard.R.id.camera_view)
                                    .holder
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.w("MainActivity", "surfaceDestroyed")
            try {
                cameraSource?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected fun getBarcodeDetector(): BarcodeDetector? {
        return barcodeDetector
    }

    protected fun setBarcodeDetector(barcodeDetector: BarcodeDetector?) {
        this.barcodeDetector = barcodeDetector
    }

    // A single line holds three space-separated fields (the second is the IMEI);
    // several lines hold "key value" pairs. Returns true once an IMEI was found.
    private fun parseQrCode(text: String): Boolean {
        // For example, "A 12345 215" stores imei 12345 and 215 as the hardware id and returns
        // true. "SIM 77\nIMEI 42" stores sim and imei and returns true, while lines with no IMEI
        // key return false.
        var checkCounter = false
        val list = text.split("\n")

        Log.d("QrCodeParser", "" + text)
        if (list.size == 1) {
            val info = list[0]
            val param = info.split(' ')

            // A single line with any other number of tokens stores nothing and returns false.
            if (param.size == 3) {
                arguments?.putString("imei", param[1])

                // The third field goes under the key that submitQrCode later reads as the hardware
                // id.
                arguments?.putString("", param[2])
                checkCounter = true
            }
        } else {
            for (value in list) {
                val param = value.split(' ')
                Log.d("QrCodeParser", "PARAM: " + param.size)
                // Lines with fewer than two tokens are skipped, tokens past the second are
                // dropped, keys match case-insensitively, and unknown keys are ignored.
                if (param.size >= 2) {
                    Log.d(
                        "QrCodeParser",
                        "KEY: " + param[0].lowercase() + " VALUE: " + param[1] + " "
                    )
                    when (param[0].lowercase()) {
                        "sim" -> {
                            arguments?.putString("sim", param[1])
                        }

                        "imei" -> {
                            arguments?.putString("imei", param[1])

                            checkCounter = true
                        }

                        "imsi" -> {
                            arguments?.putString("imsi", param[1])
                        }

                        "iccid" -> {
                            arguments?.putString("iccid", param[1])
                        }

                        "dealer" -> {
                            arguments?.putString("dealer", param[1])
                        }

                        "box1" -> {
                            arguments?.putString("box1", param[1])
                        }

                        "box2" -> {
                            arguments?.putString("box2", param[1])
                        }

                        "type" -> {
                            arguments?.putString("type", param[1])
                        }
                    }
                }
            }
        }
        Log.d("QrCodeParser", "checkCounter: $checkCounter")
        return checkCounter
    }

    // The hardware id of a single-line code overrides the type field: 215 and 8 name their
    // types, and any other id gives "0"
    private fun submitQrCode() {
        val hwId = arguments?.getString("")
        var hwType = arguments?.getString("type")
        if (!hwId.isNullOrEmpty()) {
            when {
                hwId.toIntOrNull() == 215 -> {
                    hwType = "arnavi_v4"
                }
                hwId.toIntOrNull() == 8 -> {
                    hwType = "arnavi_beacon_v2"
                }
                else -> {
                    hwType = "0"
                }
            }
        } else {
            // With no hardware id, a missing or empty type falls back to arnavi_v4, while a type
            // such as "TYPE x" from a multi-line code stays x.
            if (hwType.isNullOrEmpty())
                hwType = "arnavi_v4"
        }
        // Every field comes from the arguments that parseQrCode wrote. Keys never set stay null,
        // and values from an earlier scan remain in the Bundle because nothing removes them.
        mListener?.onShowQrCode(hwType,
            arguments?.getString("imei"),
            arguments?.getString("sim"),
            arguments?.getString("imsi"),
            arguments?.getString("iccid"),
            arguments?.getString("dealer"),
            arguments?.getString("box1"),
            arguments?.getString("box2"),
            arguments?.getString(""))
    }

    interface OnEventListener {
        fun onShowQrCode(
            type: String?,
            imei: String?,
            sim: String?,
            imsi: String?,
            iccid: String?,
            dealer: String?,
            box1: String?,
            box2: String?,
            newId: String?,
        )

        fun onEnterCodeManual()
    }

    companion object {
        fun newInstance(): QrCodeFragment {
            val fragment = QrCodeFragment()
            // The empty Bundle gives parseQrCode somewhere to store values; without it every
            // putString is skipped and the listener receives nulls.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
