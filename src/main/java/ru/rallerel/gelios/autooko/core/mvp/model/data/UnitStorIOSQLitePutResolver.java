/*
 * Tells StorIO how to write a Unit into the units table. mapToContentValues lays out all 33
 * columns, and mapToUpdateQuery finds an existing row by the pair type and _id. mapToInsertQuery
 * names the table for a new row. DefaultPutResolver runs the update match first and inserts only
 * if it finds no row. Column names here mirror those read by UnitStorIOSQLiteGetResolver.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UnitStorIOSQLitePutResolver extends DefaultPutResolver<Unit> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Unit unit) {
        return InsertQuery.builder()
                .table("units")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Unit unit) {
        // Two units may share an _id as long as their type differs. A Unit with unitType 2 and id
        // 15 updates only the row with type 2 and _id 15; if no such row exists, a new row is
        // inserted.
        return UpdateQuery.builder()
                .table("units")
                .where("type = ? AND _id = ?")
                .whereArgs(unit.unitType, unit.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Unit unit) {

        // Capacity 33 equals the number of put calls below. Adding a column means adding a put
        // here and a matching read in the get resolver.
        ContentValues contentValues = new ContentValues(33);

        // type and _id are written as well, so an inserted row carries the same key that later
        // updates and deletes match on.
        contentValues.put("type", unit.unitType);
        contentValues.put("_id", unit.id);
        contentValues.put("creator_id", unit.creatorId);
        contentValues.put("name", unit.name);
        contentValues.put("hw_id", unit.hwId);
        contentValues.put("hw_type", unit.hwType);
        contentValues.put("is_creator", unit.isCreator);
        contentValues.put("balance", unit.balance);
        contentValues.put("sm_balance_first_sim", unit.balanceFirstSim);
        contentValues.put("sm_balance_second_sim", unit.balanceSecondSim);
        contentValues.put("sm_number_first_sim", unit.numberFirstSim);
        contentValues.put("sm_number_second_sim", unit.numberSecondSim);
        contentValues.put("sm_id_first_first_sim", unit.simManagerIdFirstSim);
        contentValues.put("sm_id_second_sim", unit.simManagerIdSecondSim);
        contentValues.put("sm_currency_first_sim", unit.currencyFirstSim);
        contentValues.put("sm_currency_second_sim", unit.currencySecondSim);
        contentValues.put("last_msg_time", unit.lastMsgTime);
        contentValues.put("speed", unit.speed);
        contentValues.put("max_speed_N_sec", unit.maxSpeed);
        contentValues.put("engine_temp", unit.engineTemp);
        contentValues.put("fuel_level", unit.fuelLevel);
        contentValues.put("econometr", unit.econometr);
        contentValues.put("course", unit.course);
        contentValues.put("lat", unit.lat);
        contentValues.put("lon", unit.lon);
        contentValues.put("address", unit.address);
        contentValues.put("tLock", unit.blockingString);
        contentValues.put("sats", unit.satellites);
        contentValues.put("data_extra", unit.extString);
        contentValues.put("setts", unit.settsString);
        contentValues.put("car_model", unit.carModel);
        contentValues.put("seats_heating_status", unit.seatsHeatingStatus);
        contentValues.put("windshield_heating_status", unit.windshieldHeatingStatus);

        return contentValues;
    }
}
