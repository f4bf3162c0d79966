/*
 * Wraps the fragment_scan_qr_code layout, whose root is itself a DecoratedBarcodeView. There are
 * no child lookups: bind only checks and casts the root.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ru.rallerel.gelios.carguard.R;

public final class FragmentScanQrCodeBinding implements ViewBinding {
    @NonNull
    private final DecoratedBarcodeView rootView;

    /**
     * This is the same object as rootView, because bind passes the one cast root for both.
     */
    @NonNull
    public final DecoratedBarcodeView dbvView;

    private FragmentScanQrCodeBinding(@NonNull DecoratedBarcodeView rootView,
            @NonNull DecoratedBarcodeView dbvView) {
        this.rootView = rootView;
        this.dbvView = dbvView;
    }

    @Override
    @NonNull
    public DecoratedBarcodeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scan_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanQrCodeBinding bind(@NonNull View rootView) {
        // A null root would pass the cast below unchanged, so this check is what stops a binding
        // from being built around null views.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        DecoratedBarcodeView dbvView = (DecoratedBarcodeView) rootView;
        return new FragmentScanQrCodeBinding((DecoratedBarcodeView) rootView, dbvView);
    }
}
