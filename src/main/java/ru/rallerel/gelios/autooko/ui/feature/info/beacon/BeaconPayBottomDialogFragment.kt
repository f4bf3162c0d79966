/*
 * Bottom sheet that lists the price options passed in its arguments. When the user taps one, it
 * reports it to a listener and closes. Callers build it through a companion factory, which copies
 * the list into the arguments bundle, and then set mListener; onDestroy drops the listener.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.PriceList

class BeaconPayBottomDialogFragment : BottomSheetDialogFragment() {

    interface SelectItemListener {
        fun onSelected(item: PriceList)
    }

    /**
     * The listener is not kept in the arguments. After the fragment is recreated it stays null
     * until set again, and a tap then only dismisses.
     */
    var mListener: SelectItemListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_fragment, container, false)
        // A missing list yields an empty sheet.
        val data = arguments?.getParcelableArrayList<PriceList>("data") ?: ArrayList()

        val listView: ListView = view.findViewById(R.id.listView)
        listView.adapter = ArrayAdapter(requireContext(), R.layout.list_beacon_price_item, R.id.textView, data)
        listView.setOnItemClickListener { _, _, position, _ ->
            val item = data[position]
            mListener?.let { listener ->
                listener.onSelected(item)
            }
            // Dismisses whether or not a listener is set.
            dismiss()
        }
        return view
    }

    override fun onDestroy() {
        mListener = null
        super.onDestroy()
    }


    companion object {
        fun newInstanceDays(data : List<PriceList>) : BeaconPayBottomDialogFragment {
            // Copies into an ArrayList because Bundle.putParcelableArrayList accepts only an
            // ArrayList; newInstanceMsg does the same.
            val copiedList = ArrayList<PriceList>()
            copiedList.addAll(data)
            val args = Bundle()
            args.putParcelableArrayList("data", copiedList)
            return BeaconPayBottomDialogFragment().apply {
                arguments = args
            }
        }

        fun newInstanceMsg(data : List<PriceList>) : BeaconPayBottomDialogFragment {
            val copiedList = ArrayList<PriceList>()
            copiedList.addAll(data)
            val args = Bundle()
            args.putParcelableArrayList("data", copiedList)
            return BeaconPayBottomDialogFragment().apply {
                arguments = args
            }
        }
    }
}
