/*
 * Lists Permission users as rows showing their full name and an on/off state. Row taps are passed
 * to onItemClick. When a new list is submitted, ListAdapter uses PermissionDiffUtil to find which
 * rows to move or rebind.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Permission
import ru.rallerel.gelios.carguard.databinding.ListSettingsActionSwBtnBinding

class ArnaviL2SettingsUserAdapter(private val onItemClick: (Permission) -> Unit) :
    ListAdapter<Permission, ArnaviL2SettingsUserAdapter.ViewHolder>(PermissionDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ListSettingsActionSwBtnBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ListSettingsActionSwBtnBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Permission) {
            // A null first or last name is printed as the text null by the string template.
            binding.cbSwitcherTitle.text = "${item.firstName} ${item.lastName}"
            // Status 1 means the user is enabled
            binding.cbSwitcherState.text = binding.root.context.getString(
                if (item.status != 1) {
                    R.string.info_off
                } else {
                    R.string.info_on
                },
            )
            // The listener is set again on each bind, so a reused row reports the item it now
            // shows.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    class PermissionDiffUtil : DiffUtil.ItemCallback<Permission>() {

        /**
         * Rows are matched by id alone; a renamed user keeps the same row.
         */
        override fun areItemsTheSame(oldItem: Permission, newItem: Permission): Boolean =
            oldItem.id == newItem.id

        /**
         * A null old name makes this false even when the new name is also null. For example, null
         * and null gives null == true, which is false. Such rows are always rebound.
         */
        override fun areContentsTheSame(
            oldItem: Permission,
            newItem: Permission,
        ): Boolean =
            oldItem.id == newItem.id &&
                oldItem.status == newItem.status &&
                oldItem.firstName?.contentEquals(newItem.firstName ?: "") == true &&
                oldItem.lastName?.contentEquals(newItem.lastName ?: "") == true
    }
}
