/*
 * When Firebase issues a new instance ID token, the service logs it and registers it with the
 * backend through ModelImpl.saveToken, together with the stored email and password. The request is
 * resubscribed up to three times, and any final error is dropped by the empty handlers.
 */
package ru.rallerel.gelios.autooko

import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import ru.rallerel.gelios.autooko.core.mvp.model.ModelImpl

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        // A null token throws here, so registration is never attempted without one.
        val refreshedToken = FirebaseInstanceId.getInstance().token?: throw NullPointerException()
        Log.d(TAG, "Refreshed token: $refreshedToken")
        sendRegistrationToServer(refreshedToken)
    }

    private fun sendRegistrationToServer(refreshedToken: String) {

        // Without a stored password, no registration request is made.
        if(MainPrefs.password.isEmpty()) return

        ModelImpl().saveToken(
                email = MainPrefs.email,
                password = MainPrefs.password,
                deviceId = refreshedToken,
                server = "AvtoOko24",
                deviceType = "android"
        )
                .retry(3)
                .subscribe(
                        {},
                        {  },
                        {  }
                )
    }


    companion object {
        private var TAG = "MyFirebaseIIDService"
    }
}
