/*
 * Backs a view pager with a mutable list of units and builds one info fragment per unit, chosen by
 * the unit's numeric type. Pages can be looked up by position or by unit id. addData and
 * replaceData change the list and then notify the pager, and getItemPosition maps a fragment back
 * to its unit's current index. Fragments the pager has instantiated are tracked by position
 * between instantiateItem and destroyItem, so callers can reach a live page through
 * getRegisteredFragment.
 */
package ru.rallerel.gelios.autooko.ui.feature.main

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.base.adapter.CustomAdapter
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.ao.InfoFragmentA
import ru.rallerel.gelios.autooko.ui.feature.info.arnavil2.InfoFragmentArnaviL2
import ru.rallerel.gelios.autooko.ui.feature.info.beacon.InfoFragmentBeacon
import ru.rallerel.gelios.autooko.ui.feature.info.idl.InfoFragmentIdl
import ru.rallerel.gelios.autooko.ui.feature.info.ors.InfoFragmentORS
import ru.rallerel.gelios.autooko.ui.feature.info.tracker.InfoFragmentTraker
import ru.rallerel.gelios.autooko.ui.feature.info.webasto.InfoFragmentWebasto

/**
 * An adapter that returns an info fragment for each unit, chosen by the unit type.
 */
class SectionsPagerAdapter(private val context: Context,
                           fm: FragmentManager,
                           private val data : MutableList<Unit>) : CustomAdapter(fm) {

    /**
     * Holds only live pages: an entry is added in instantiateItem and removed in destroyItem, so a
     * missing key means the page is not instantiated.
     */
    private val registeredFragments = SparseArray<InfoFragmentBase>()

    /**
     * Replaces the unit with the same id in place and ignores units not in the list. It does not
     * notify the pager, so pages are not refreshed by this call.
     */
    fun updateUnit(newUnit: Unit) {
        val index = this.data.indexOfFirst { it.id == newUnit.id }
        if (index >= 0) {
            data[index] = newUnit
        }
    }

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        if (data.size <= 0) {
            return InfoFragmentA.newInstance(-1)
        }
        // An empty list or an out-of-range position yields a placeholder fragment with unit id -1.
        // Every other unit must have a non-null id, since each branch below forces it.
        val unit = data.getOrNull(position) ?: return InfoFragmentA.newInstance(-1)
        return when (unit.unitType) {
            1 ->
                InfoFragmentA.newInstance(unit.id!!.toLong())
            2 ->
                InfoFragmentIdl.newInstance(unit.id!!.toLong())
            3 ->
                InfoFragmentORS.newInstance(unit.id!!.toLong())
            // Types 4 and 7 to 11 share the beacon page and also receive the type, so a unit of
            // type 9 opens InfoFragmentBeacon with 9. Unknown types fall back to the page used for
            // type 1.
            4, 7, 8,
            9, 10, 11 ->
                InfoFragmentBeacon.newInstance(unit.id!!.toLong(), unit.unitType)
            5 -> InfoFragmentTraker.newInstance(unit.id!!.toLong())
            6 -> InfoFragmentWebasto.newInstance(unit.id!!.toLong())
            12 ->
                InfoFragmentArnaviL2.newInstance(unit.id!!.toLong(), unit.unitType)
            else -> InfoFragmentA.newInstance(unit.id!!.toLong())
        }
    }

    fun getItemOrNull(position: Int): Unit? {
        if (data.size <= 0) {
            return null
        }

        return data.getOrNull(position)
    }

    fun getItemById(id: Long): Unit? {
        val size = data.size
        if (size <= 0) {
            return null
        }
        return data.firstOrNull { it.id!!.toLong() == id }
    }

    override fun getCount(): Int {
        return data.size
    }

    fun addData(newData: List<Unit>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun replaceData(newData: List<Unit>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence {

        return if (position < data.size) {
            val unit = data.getOrNull(position) ?: return ""
            var title = context.getString(R.string.info_tracker_default_name)
            val id = unit.id
            // The default tracker name is kept only when the unit is a tracker and its id is -5.
            // For example, a tracker with id 7 still shows its own name.
            if (!unit.isTracker() || (id == null || id != -5)) {
                title = unit.name
            }
            title
        } else ""
    }

    fun getItemId(position: Int): Long {
        val size = data.size
        return if (position < size) {
            // Returns -1 for positions past the end and for a unit whose id is null. A negative
            // position also gives -1, through getOrNull.
            data.getOrNull(position)?.id?.toLong() ?: -1
        } else -1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f = super.instantiateItem(container, position) as InfoFragmentBase
        registeredFragments.put(position, f)
        return f
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    fun getRegisteredFragment(position: Int): InfoFragmentBase? {
        return registeredFragments[position]
    }

    fun hasInstaniated(position: Int): Boolean{
        if(position< 0 || registeredFragments.indexOfKey(position) < 0){
            return false
        }
        return true
    }

    fun getPosition(unitId: Long): Int{
        var position = 0
        if (data.size > 0) {
            data.forEach {
                // Returns the index of the first unit with this id. If none matches, POSITION_NONE
                // tells the pager this page no longer exists, so it is dropped after
                // notifyDataSetChanged.
                if (it.id!!.toLong() == unitId) {
                    return position
                }
                position++
            }
        }
        return POSITION_NONE
    }

    override fun getItemPosition(item: Any): Int {

        return getPosition((item as InfoFragmentBase).getUnitId())
    }
}
