/*
 * Shows a dialog with one line of text saying that a user was given access to an object.
 * newInstance stores the mail and name in the fragment arguments, and onCreateView reads them back
 * under the same keys to build that text.
 */
package ru.rallerel.gelios.autooko.ui.feature.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.rallerel.gelios.autooko.R

/**
 * Класс для показа dialog_box с информацией про открытие доступа к объектам
 */
class DialogFragmentAccessShare : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_dialog_access_share, null)
        val name = arguments?.getString("name")
        val requestMail = arguments?.getString("mail")

        val description = v.findViewById<TextView>(R.id.description)
        // The text is joined with no added spaces in this order: the user string, the name, the
        // access string, then the mail. A missing argument is inserted as the text null.
        description.text = (getString(R.string.user) + name + getString(R.string.open_access_to_object) +
                requestMail)

        return v
    }

    companion object {

        /**
         * @param mail - почта пользователя которому открыли доступ
         * @param name - имя пользователя которому открыли доступ
         */
        fun newInstance(mail: String, name: String): DialogFragmentAccessShare {
            val f = DialogFragmentAccessShare()

            val b = Bundle()
            b.putString("mail", mail)
            b.putString("name", name)

            f.arguments = b
            return f
        }
    }
}
