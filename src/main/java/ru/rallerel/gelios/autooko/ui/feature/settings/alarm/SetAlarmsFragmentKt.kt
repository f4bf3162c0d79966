/*
 * Request code that SetAlarmsFragment uses to start SetAlarmActivity and to recognize its result.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

const val REQUEST_CHANGE_ALARM = 1122
