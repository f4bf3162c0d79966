/*
 * Reads one row of the units table into a new Unit, column by column. Numeric columns are copied
 * only when they are not SQL NULL, so a NULL leaves the matching field at the value a new Unit
 * starts with. Text columns are copied directly. The column names here must stay in step with the
 * ones written by UnitStorIOSQLitePutResolver, because renaming a column on one side alone means
 * values written there are no longer read back.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class UnitStorIOSQLiteGetResolver extends DefaultGetResolver<Unit> {

    @NonNull
    @Override
    public Unit mapFromCursor(@NonNull Cursor cursor) {

        Unit unit = new Unit();

        // type is read without a NULL check, unlike _id below. Together the two columns form the
        // key that the update and delete queries match.
        unit.unitType = cursor.getInt(cursor.getColumnIndex("type"));

        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            unit.id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("creator_id"))) {
            unit.creatorId = cursor.getInt(cursor.getColumnIndex("creator_id"));
        }

        unit.name = cursor.getString(cursor.getColumnIndex("name"));
        unit.hwId = cursor.getString(cursor.getColumnIndex("hw_id"));
        unit.hwType = cursor.getString(cursor.getColumnIndex("hw_type"));

        if (!cursor.isNull(cursor.getColumnIndex("is_creator"))) {
            unit.isCreator = cursor.getInt(cursor.getColumnIndex("is_creator"));
        }

        // The three balance columns are read as doubles, while engine_temp and fuel_level further
        // down are read as floats.
        if (!cursor.isNull(cursor.getColumnIndex("balance"))) {
            unit.balance = cursor.getDouble(cursor.getColumnIndex("balance"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("sm_balance_first_sim"))) {
            unit.balanceFirstSim = cursor.getDouble(cursor.getColumnIndex("sm_balance_first_sim"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("sm_balance_second_sim"))) {
            unit.balanceSecondSim = cursor.getDouble(cursor.getColumnIndex("sm_balance_second_sim"));
        }

        // SIM numbers and currencies are strings and are copied without a NULL check.
        unit.numberFirstSim = cursor.getString(cursor.getColumnIndex("sm_number_first_sim"));
        unit.numberSecondSim = cursor.getString(cursor.getColumnIndex("sm_number_second_sim"));

        // This column name, sm_id_first_first_sim, is the same one the put resolver writes, so
        // both sides must change together.
        if (!cursor.isNull(cursor.getColumnIndex("sm_id_first_first_sim"))) {
            unit.simManagerIdFirstSim = cursor.getInt(cursor.getColumnIndex("sm_id_first_first_sim"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("sm_id_second_sim"))) {
            unit.simManagerIdSecondSim = cursor.getInt(cursor.getColumnIndex("sm_id_second_sim"));
        }

        unit.currencyFirstSim = cursor.getString(cursor.getColumnIndex("sm_currency_first_sim"));
        unit.currencySecondSim = cursor.getString(cursor.getColumnIndex("sm_currency_second_sim"));

        // last_msg_time is the only column read as a long. All the other integer columns use
        // getInt.
        if (!cursor.isNull(cursor.getColumnIndex("last_msg_time"))) {
            unit.lastMsgTime = cursor.getLong(cursor.getColumnIndex("last_msg_time"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("speed"))) {
            unit.speed = cursor.getInt(cursor.getColumnIndex("speed"));
        }

        // The column max_speed_N_sec fills the field maxSpeed.
        if (!cursor.isNull(cursor.getColumnIndex("max_speed_N_sec"))) {
            unit.maxSpeed = cursor.getInt(cursor.getColumnIndex("max_speed_N_sec"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("engine_temp"))) {
            unit.engineTemp = cursor.getFloat(cursor.getColumnIndex("engine_temp"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("fuel_level"))) {
            unit.fuelLevel = cursor.getFloat(cursor.getColumnIndex("fuel_level"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("econometr"))) {
            unit.econometr = cursor.getInt(cursor.getColumnIndex("econometr"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("course"))) {
            unit.course = cursor.getInt(cursor.getColumnIndex("course"));
        }

        // lat and lon are each checked on their own, so a row with only one of them NULL sets one
        // coordinate and leaves the other at its starting value.
        if (!cursor.isNull(cursor.getColumnIndex("lat"))) {
            unit.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("lon"))) {
            unit.lon = cursor.getDouble(cursor.getColumnIndex("lon"));
        }

        // Several columns map to fields with other names: tLock to blockingString, sats to
        // satellites, data_extra to extString and setts to settsString.
        unit.address = cursor.getString(cursor.getColumnIndex("address"));
        unit.blockingString = cursor.getString(cursor.getColumnIndex("tLock"));

        if (!cursor.isNull(cursor.getColumnIndex("sats"))) {
            unit.satellites = cursor.getInt(cursor.getColumnIndex("sats"));
        }

        unit.extString = cursor.getString(cursor.getColumnIndex("data_extra"));
        unit.settsString = cursor.getString(cursor.getColumnIndex("setts"));

        if (!cursor.isNull(cursor.getColumnIndex("car_model"))) {
            unit.carModel = cursor.getInt(cursor.getColumnIndex("car_model"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("seats_heating_status"))) {
            unit.seatsHeatingStatus = cursor.getInt(cursor.getColumnIndex("seats_heating_status"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("windshield_heating_status"))) {
            unit.windshieldHeatingStatus = cursor.getInt(cursor.getColumnIndex("windshield_heating_status"));
        }

        return unit;
    }
}
