/*
 * Request code used by SetAlarmsFragment to recognise the alarm editor's result.
 */
@file:JvmName("SetAlarmsFragmentKt")

package ru.rallerel.gelios.autooko.ui.fragment

const val REQUEST_CHANGE_ALARM = 1122
