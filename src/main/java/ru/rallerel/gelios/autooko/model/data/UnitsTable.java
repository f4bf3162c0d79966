/*
 * Maps the Unit model to and from a single SQLite table named units through StorIO. The table's
 * column names and DDL strings are constants here. The nested resolvers turn a Unit into
 * ContentValues for a put, rebuild a Unit from a cursor row for a get, and match rows by _id for
 * update and delete. Nested objects and lists are stored as Gson JSON text and parsed back on
 * read; the extra column is decoded by a device class chosen from the stored unit type.
 * UnitSQLiteTypeMapping bundles the full put resolver with the get and delete resolvers, while the
 * MQT put resolver writes fewer columns and is not part of that mapping.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static holder only. The table name and column constants must stay in step with the DDL in
 * getCreateTableQuery and with every resolver below, since each of them refers to columns by these
 * names.
 */
public class UnitsTable {
    /**
     * Throws even when reached through reflection, so no instance can exist and callers use the
     * static members only.
     */
    private UnitsTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * One table name shared by the DDL, QUERY_ALL and every insert, update and delete query built
     * below. Changing it here changes all of them, but not a table already created in an existing
     * database.
     */
    public static final String TABLE = "units";

    /**
     * Primary key. The put and delete resolvers match rows on this column, so a Unit's id decides
     * which stored row a put updates or a delete removes.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CREATOR_ID = "creator_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_HARDWARE_ID = "hw_id";
    public static final String COLUMN_HARDWARE_TYPE = "hw_type";
    public static final String COLUMN_BALANCE = "balance";
    public static final String COLUMN_SM_BALANCE_FIRST_SIM = "sm_balance_first_sim";
    public static final String COLUMN_SM_BALANCE_SECOND_SIM = "sm_balance_second_sim";
    public static final String COLUMN_SM_CURRENCY_FIRST_SIM = "sm_currency_first_sim";
    public static final String COLUMN_SM_CURRENCY_SECOND_SIM = "sm_currency_second_sim";
    public static final String COLUMN_SM_ID_FIRST_SIM = "sm_id_first_first_sim";
    public static final String COLUMN_SM_ID_SECOND_SIM = "sm_id_second_sim";
    public static final String COLUMN_SM_NUMBER_FIRST_SIM = "sm_number_first_sim";
    public static final String COLUMN_SM_NUMBER_SECOND_SIM = "sm_number_second_sim";

    public static final String COLUMN_AUTO_PROTECTION = "auto_protection";
    public static final String COLUMN_AUTO_CONTROL = "auto_control";
    public static final String COLUMN_PROTECTION = "protection";
    public static final String COLUMN_AUTO_DEPROTECTION = "auto_deprotection";
    public static final String COLUMN_EVACUATION = "evacuation";
    public static final String COLUMN_EVACUATION_STATUS = "evacuation_status";
    public static final String COLUMN_DOORS = "doors";
    public static final String COLUMN_IGNITION = "ignition";
    public static final String COLUMN_ENGINE_BLOCK = "engine_block";
    public static final String COLUMN_ENGINE = "engine";

    public static final String COLUMN_LAST_MSG_TIME = "last_msg_time";
    public static final String COLUMN_SPEED = "speed";
    public static final String COLUMN_MAX_SPEED = "max_speed_N_sec";
    public static final String COLUMN_MILEAGE = "mileage";
    public static final String COLUMN_FUEL_LEVEL = "fuel_level";
    public static final String COLUMN_ECONOMETR = "econometr";
    public static final String COLUMN_ENGINE_TEMP = "engine_temp";
    public static final String COLUMN_CAR_MODEL = "car_model";
    public static final String COLUMN_SEATS_HEATING_STATUS = "seats_heating_status";
    public static final String COLUMN_WINDSHIELD_HEATING_STATUS = "windshield_heating_status";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LON = "lon";
    public static final String COLUMN_POWER = "power";
    public static final String COLUMN_COURSE = "course";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_SATELLITES = "sats";
    public static final String COLUMN_AVAILABLE_USERS = "available_users";
    public static final String COLUMN_IS_CREATOR = "is_creator";
    public static final String COLUMN_ERRORS = "errors";
    public static final String COLUMN_EXTRA = "data_extra";
    public static final String COLUMN_SETTS = "setts";
    public static final String COLUMN_BEACON_SETTS = "b_setts";

    public static final String COLUMN_TEMP = "temp_sensor";
    public static final String COLUMN_ACCELEROMETER_LEVEL = "s_acc_l";
    public static final String COLUMN_ACCELEROMETER_DELAY = "s_acc_d";
    public static final String COLUMN_AUTORUN_TEMP_LEVEL = "auto_run_t";
    public static final String COLUMN_AUTORUN_TEMP_INDEX = "auto_run_i";
    public static final String COLUMN_SUSPEND = "tLock";
    public static final String COLUMN_CAUSE_OF_MESSAGE = "cause_of_message";
    public static final String COLUMN_CHARGE = "charge";
    public static final String COLUMN_ARNAVI_L2_SETTS = "arnavi_l2_setts";
    public static final String COLUMN_POSITIONING_MODE = "positioning_mode";
    public static final String COLUMN_GSM_LEVEL = "gsm_level";
    public static final String COLUMN_BATTERY_VOLTAGE = "battery_voltage";

    /**
     * No where clause, so it selects every row of the table and yields one Unit per row through
     * the get resolver.
     */
    public static final Query QUERY_ALL = Query.builder().table(TABLE).build();

    /**
     * Only _id, name, hw_id and hw_type are NOT NULL, so putting a Unit whose name, hwId or hwType
     * is null fails the constraint. Columns with DEFAULT 0 get zero when an insert omits them;
     * DEFAULT NULL columns and the bare TEXT columns stay NULL, which the get resolver reads as
     * leaving the Unit field at its own default. A column added here also needs a constant above
     * plus entries in the put and get resolvers.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + TABLE + '('
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, "
                + COLUMN_TYPE + " INTEGER DEFAULT 0, "
                + COLUMN_CREATOR_ID + " INTEGER DEFAULT 0, "
                + COLUMN_NAME + " TEXT NOT NULL, "
                + COLUMN_HARDWARE_ID + " TEXT NOT NULL, "
                + COLUMN_HARDWARE_TYPE + " TEXT NOT NULL, "
                + COLUMN_BALANCE + " REAL DEFAULT 0, "
                + COLUMN_SM_BALANCE_FIRST_SIM + " REAL DEFAULT 0, "
                + COLUMN_SM_BALANCE_SECOND_SIM + " REAL DEFAULT 0, "
                + COLUMN_SM_ID_FIRST_SIM + " INTEGER DEFAULT 0, "
                + COLUMN_SM_ID_SECOND_SIM + " INTEGER DEFAULT 0, "
                + COLUMN_SM_CURRENCY_FIRST_SIM + " TEXT , "
                + COLUMN_SM_CURRENCY_SECOND_SIM + " TEXT , "
                + COLUMN_SM_NUMBER_FIRST_SIM + " TEXT , "
                + COLUMN_SM_NUMBER_SECOND_SIM + " TEXT , "
                + COLUMN_AUTO_PROTECTION + " INTEGER DEFAULT 0, "
                + COLUMN_AUTO_CONTROL + " INTEGER DEFAULT 0, "
                + COLUMN_PROTECTION + " INTEGER DEFAULT 0, "
                + COLUMN_AUTO_DEPROTECTION + " INTEGER DEFAULT 0, "
                + COLUMN_EVACUATION + " INTEGER DEFAULT 0, "
                + COLUMN_EVACUATION_STATUS + " INTEGER DEFAULT 0, "
                + COLUMN_DOORS + " INTEGER DEFAULT 0, "
                + COLUMN_IGNITION + " INTEGER DEFAULT 0, "
                + COLUMN_ENGINE_BLOCK + " INTEGER DEFAULT 0, "
                + COLUMN_ENGINE + " INTEGER DEFAULT 0, "
                + COLUMN_LAST_MSG_TIME + " INTEGER DEFAULT NULL, "
                + COLUMN_SPEED + " INTEGER DEFAULT NULL, "
                + COLUMN_MAX_SPEED + " INTEGER DEFAULT NULL, "
                + COLUMN_MILEAGE + " INTEGER DEFAULT 0, "
                + COLUMN_FUEL_LEVEL + " FLOAT DEFAULT NULL, "
                + COLUMN_ECONOMETR + " INTEGER DEFAULT NULL, "
                + COLUMN_ENGINE_TEMP + " FLOAT DEFAULT NULL, "
                + COLUMN_CAR_MODEL + " INTEGER DEFAULT NULL, "
                + COLUMN_SEATS_HEATING_STATUS + " INTEGER DEFAULT 0, "
                + COLUMN_WINDSHIELD_HEATING_STATUS + " INTEGER DEFAULT 0, "
                + COLUMN_LAT + " REAL DEFAULT NULL, "
                + COLUMN_LON + " REAL DEFAULT NULL, "
                + COLUMN_POWER + " INTEGER DEFAULT 0, "
                + COLUMN_COURSE + " INTEGER DEFAULT NULL, "
                + COLUMN_ADDRESS + " TEXT DEFAULT NULL, "
                + COLUMN_SATELLITES + " INTEGER DEFAULT NULL, "
                + COLUMN_AVAILABLE_USERS + " TEXT DEFAULT NULL, "
                + COLUMN_ERRORS + " TEXT DEFAULT NULL, "
                + COLUMN_IS_CREATOR + " INTEGER DEFAULT NULL,"
                + COLUMN_EXTRA + " TEXT DEFAULT NULL,"
                + COLUMN_SETTS + " TEXT DEFAULT NULL,"
                + COLUMN_BEACON_SETTS + " TEXT DEFAULT NULL,"
                + COLUMN_TEMP + " TEXT DEFAULT NULL,"
                + COLUMN_ACCELEROMETER_LEVEL + " INTEGER DEFAULT NULL,"
                + COLUMN_ACCELEROMETER_DELAY + " INTEGER DEFAULT NULL,"
                + COLUMN_AUTORUN_TEMP_LEVEL + " INTEGER DEFAULT NULL,"
                + COLUMN_AUTORUN_TEMP_INDEX + " INTEGER DEFAULT NULL,"
                + COLUMN_SUSPEND + " TEXT DEFAULT NULL,"
                + COLUMN_CAUSE_OF_MESSAGE + " TEXT DEFAULT NULL,"
                + COLUMN_ARNAVI_L2_SETTS + " TEXT DEFAULT NULL,"
                + COLUMN_CHARGE + " REAL DEFAULT NULL,"
                + COLUMN_BATTERY_VOLTAGE + " REAL DEFAULT NULL,"
                + COLUMN_GSM_LEVEL + " REAL DEFAULT NULL,"
                + COLUMN_POSITIONING_MODE + " TEXT DEFAULT NULL"
                + ");";
    }

    /**
     * IF EXISTS keeps the statement from failing when the table is absent. Running it before
     * getCreateTableQuery yields an empty table, so every stored row is lost.
     */
    public static String dropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE + ';';
    }

    /**
     * Full put resolver, the one UnitSQLiteTypeMapping uses. It writes every column, including the
     * eight SIM columns, available_users and is_creator.
     */
    public static class UnitStorIOSQLitePutResolver extends DefaultPutResolver<Unit> {
        /**
         * One Gson per resolver instance, reused for every JSON column this resolver writes.
         */
        private Gson gson = new GsonBuilder().create();

        /**
         * Insert needs no where clause; the row key comes from the _id entry in the ContentValues.
         */
        @Override
        public InsertQuery mapToInsertQuery(Unit unit) {
            return InsertQuery.builder()
                    .table(TABLE)
                    .build();
        }

        /**
         * StorIO's default put uses this where clause to find the existing row and updates it when
         * one matches, otherwise it inserts. Example: a Unit with id 42 updates the row whose _id
         * is 42, or creates that row if none exists.
         */
        @Override
        public UpdateQuery mapToUpdateQuery(Unit unit) {
            return UpdateQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(unit.id)
                    .build();
        }

        /**
         * Copies scalar fields straight into columns and turns nested objects and lists into JSON
         * text. Gson writes a null object as the text null rather than SQL NULL, so such a column
         * is non-NULL afterwards and the get resolver parses that text back.
         */
        @Override
        public ContentValues mapToContentValues(Unit unit) {

            ContentValues contentValues = new ContentValues(3 + 30);

            // The id is part of the values, so a fresh insert stores the Unit's own id rather than
            // a rowid picked by SQLite.
            contentValues.put(COLUMN_ID, unit.id);
            contentValues.put(COLUMN_TYPE, unit.unitType);
            contentValues.put(COLUMN_CREATOR_ID, unit.creatorId);
            // name, hwId and hwType fill NOT NULL columns; a null in any of them makes the insert
            // or update fail.
            contentValues.put(COLUMN_NAME, unit.name);
            contentValues.put(COLUMN_HARDWARE_ID, unit.hwId);
            contentValues.put(COLUMN_HARDWARE_TYPE, unit.hwType);
            contentValues.put(COLUMN_BALANCE, unit.balance);
            contentValues.put(COLUMN_SM_BALANCE_FIRST_SIM, unit.balanceFirstSim);
            contentValues.put(COLUMN_SM_BALANCE_SECOND_SIM, unit.balanceSecondSim);
            contentValues.put(COLUMN_SM_CURRENCY_FIRST_SIM, unit.currencyFirstSim);
            contentValues.put(COLUMN_SM_CURRENCY_SECOND_SIM, unit.currencySecondSim);
            contentValues.put(COLUMN_SM_NUMBER_FIRST_SIM, unit.numberFirstSim);
            contentValues.put(COLUMN_SM_NUMBER_SECOND_SIM, unit.numberSecondSim);
            contentValues.put(COLUMN_SM_ID_FIRST_SIM, unit.simManagerIdFirstSim);
            contentValues.put(COLUMN_SM_ID_SECOND_SIM, unit.simManagerIdSecondSim);
            contentValues.put(COLUMN_LAST_MSG_TIME, unit.lastMsgTime);
            contentValues.put(COLUMN_SPEED, unit.speed);
            contentValues.put(COLUMN_MAX_SPEED, unit.maxSpeed);
            contentValues.put(COLUMN_ENGINE_TEMP, unit.engineTemp);
            contentValues.put(COLUMN_FUEL_LEVEL, unit.fuelLevel);
            contentValues.put(COLUMN_ECONOMETR, unit.econometr);
            contentValues.put(COLUMN_CAR_MODEL, unit.carModel);
            contentValues.put(COLUMN_SEATS_HEATING_STATUS, unit.seatsHeatingStatus);
            contentValues.put(COLUMN_WINDSHIELD_HEATING_STATUS, unit.windshieldHeatingStatus);
            contentValues.put(COLUMN_COURSE, unit.course);
            contentValues.put(COLUMN_LAT, unit.lat);
            contentValues.put(COLUMN_LON, unit.lon);
            contentValues.put(COLUMN_POWER, unit.power);
            contentValues.put(COLUMN_ADDRESS, unit.address);
            contentValues.put(COLUMN_SATELLITES, unit.satellites);
            // The list is stored as JSON text. When availableUsers is null, Gson writes the text
            // null, which the get resolver later turns into an empty list rather than null.
            contentValues.put(COLUMN_AVAILABLE_USERS, gson.toJson(unit.availableUsers,
                    new TypeToken<List<Unit>>() {
                    }.getType()));
            contentValues.put(COLUMN_ERRORS, gson.toJson(unit.errors,
                    new TypeToken<List<Unit>>() {
                    }.getType()));
            // Stored in an integer column and read back with getInt.
            contentValues.put(COLUMN_IS_CREATOR, unit.isCreator);

            // Written from the getters. On read, extra is parsed by a device class chosen from the
            // unit type, while unit settings and beacon settings go through their own fromJson
            // factories.
            contentValues.put(COLUMN_EXTRA, gson.toJson(unit.getExtra()));
            contentValues.put(COLUMN_SETTS, gson.toJson(unit.getUnitSettings()));
            contentValues.put(COLUMN_BEACON_SETTS, gson.toJson(unit.getBeaconSettings()));

            // The blocking state goes to the column named tLock as JSON and is read back as
            // Unit.Blocking.
            contentValues.put(COLUMN_SUSPEND, gson.toJson(unit.getBlocking()));
            contentValues.put(COLUMN_CAUSE_OF_MESSAGE, unit.causeOfMessage);
            // Written through the getter here, whereas the MQT resolver serialises the field
            // directly.
            contentValues.put(COLUMN_ARNAVI_L2_SETTS, gson.toJson(unit.getArnaviL2Settings()));

            contentValues.put(COLUMN_CHARGE, unit.charge);
            contentValues.put(COLUMN_BATTERY_VOLTAGE, unit.batteryVoltage);
            contentValues.put(COLUMN_GSM_LEVEL, unit.gsmLevel);
            contentValues.put(COLUMN_POSITIONING_MODE, unit.positioningMode);

            return contentValues;
        }
    }

    /**
     * Narrower put resolver that leaves out the eight SIM columns, available_users and is_creator.
     * On update those columns keep their stored values, because ContentValues only sets the keys
     * it holds. On insert they take the table defaults: 0 for SIM balances and ids, NULL for
     * currencies, numbers, users and is_creator. It is not in UnitSQLiteTypeMapping, so a put uses
     * it only when it is passed explicitly.
     */
    public static class UnitStorIOSQLitePutMQTResolver extends DefaultPutResolver<Unit> {
        private Gson gson = new GsonBuilder().create();

        @Override
        public InsertQuery mapToInsertQuery(Unit unit) {
            return InsertQuery.builder()
                    .table(TABLE)
                    .build();
        }

        /**
         * Matches on _id exactly as the full resolver does, so either resolver can update a row
         * the other one wrote.
         */
        @Override
        public UpdateQuery mapToUpdateQuery(Unit unit) {
            return UpdateQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(unit.id)
                    .build();
        }

        @Override
        public ContentValues mapToContentValues(Unit unit) {

            ContentValues contentValues = new ContentValues(3 + 30);

            // The key is written here too, so an insert through this resolver keeps the Unit's own
            // id.
            contentValues.put(COLUMN_ID, unit.id);
            contentValues.put(COLUMN_TYPE, unit.unitType);
            contentValues.put(COLUMN_CREATOR_ID, unit.creatorId);
            contentValues.put(COLUMN_NAME, unit.name);
            contentValues.put(COLUMN_HARDWARE_ID, unit.hwId);
            contentValues.put(COLUMN_HARDWARE_TYPE, unit.hwType);
            contentValues.put(COLUMN_BALANCE, unit.balance);
            contentValues.put(COLUMN_LAST_MSG_TIME, unit.lastMsgTime);
            contentValues.put(COLUMN_SPEED, unit.speed);
            contentValues.put(COLUMN_MAX_SPEED, unit.maxSpeed);
            contentValues.put(COLUMN_ENGINE_TEMP, unit.engineTemp);
            contentValues.put(COLUMN_FUEL_LEVEL, unit.fuelLevel);
            contentValues.put(COLUMN_ECONOMETR, unit.econometr);
            contentValues.put(COLUMN_CAR_MODEL, unit.carModel);
            contentValues.put(COLUMN_WINDSHIELD_HEATING_STATUS, unit.windshieldHeatingStatus);
            contentValues.put(COLUMN_SEATS_HEATING_STATUS, unit.seatsHeatingStatus);
            contentValues.put(COLUMN_COURSE, unit.course);
            contentValues.put(COLUMN_LAT, unit.lat);
            contentValues.put(COLUMN_LON, unit.lon);
            contentValues.put(COLUMN_POWER, unit.power);
            contentValues.put(COLUMN_ADDRESS, unit.address);
            contentValues.put(COLUMN_SATELLITES, unit.satellites);
            // Errors are written but available users are not, so a put through this resolver
            // leaves the stored user list unchanged on update.
            contentValues.put(COLUMN_ERRORS, gson.toJson(unit.errors,
                    new TypeToken<List<Unit>>() {
                    }.getType()));

            contentValues.put(COLUMN_EXTRA, gson.toJson(unit.getExtra()));
            contentValues.put(COLUMN_SETTS, gson.toJson(unit.getUnitSettings()));
            contentValues.put(COLUMN_BEACON_SETTS, gson.toJson(unit.getBeaconSettings()));

            contentValues.put(COLUMN_SUSPEND, gson.toJson(unit.getBlocking()));
            contentValues.put(COLUMN_CAUSE_OF_MESSAGE, unit.causeOfMessage);

            // Reads the field directly instead of going through the getter the full resolver uses.
            contentValues.put(COLUMN_ARNAVI_L2_SETTS, gson.toJson(unit.arnaviL2Settings));

            contentValues.put(COLUMN_CHARGE, unit.charge);
            contentValues.put(COLUMN_BATTERY_VOLTAGE, unit.batteryVoltage);
            contentValues.put(COLUMN_GSM_LEVEL, unit.gsmLevel);
            contentValues.put(COLUMN_POSITIONING_MODE, unit.positioningMode);

            return contentValues;
        }
    }

    /**
     * Rebuilds a Unit from the current cursor row. Every column is looked up by name, so the
     * cursor must contain all the columns read here, as a query like QUERY_ALL over the whole
     * table does.
     */
    public static class UnitStorIOSQLiteGetResolver extends DefaultGetResolver<Unit> {
        private Gson gson = new GsonBuilder().create();

        @Override
        public Unit mapFromCursor(Cursor cursor) {
            // Starts from a fresh Unit. Any guarded column that is NULL is skipped, leaving that
            // field at whatever the Unit constructor set.
            Unit unit = new Unit();

            // This guard keeps SQL NULL from being read as a number; most columns below repeat the
            // same pattern.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ID))) {
                unit.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_TYPE))) {
                unit.unitType = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_CREATOR_ID))) {
                unit.creatorId = cursor.getInt(cursor.getColumnIndex(COLUMN_CREATOR_ID));
            }

            // Read without a guard because the schema declares these three columns NOT NULL.
            unit.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            unit.hwId = cursor.getString(cursor.getColumnIndex(COLUMN_HARDWARE_ID));
            unit.hwType = cursor.getString(cursor.getColumnIndex(COLUMN_HARDWARE_TYPE));

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_BALANCE))) {
                unit.balance = cursor.getDouble(cursor.getColumnIndex(COLUMN_BALANCE));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_BALANCE_FIRST_SIM))) {
                unit.balanceFirstSim = cursor.getDouble(cursor.getColumnIndex(COLUMN_SM_BALANCE_FIRST_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_BALANCE_SECOND_SIM))) {
                unit.balanceSecondSim = cursor.getDouble(cursor.getColumnIndex(COLUMN_SM_BALANCE_SECOND_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_CURRENCY_FIRST_SIM))) {
                unit.currencyFirstSim = cursor.getString(cursor.getColumnIndex(COLUMN_SM_CURRENCY_FIRST_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_CURRENCY_SECOND_SIM))) {
                unit.currencySecondSim = cursor.getString(cursor.getColumnIndex(COLUMN_SM_CURRENCY_SECOND_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_ID_FIRST_SIM))) {
                unit.simManagerIdFirstSim = cursor.getInt(cursor.getColumnIndex(COLUMN_SM_ID_FIRST_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_ID_SECOND_SIM))) {
                unit.simManagerIdSecondSim = cursor.getInt(cursor.getColumnIndex(COLUMN_SM_ID_SECOND_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_NUMBER_FIRST_SIM))) {
                unit.numberFirstSim = cursor.getString(cursor.getColumnIndex(COLUMN_SM_NUMBER_FIRST_SIM));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SM_NUMBER_SECOND_SIM))) {
                unit.numberSecondSim = cursor.getString(cursor.getColumnIndex(COLUMN_SM_NUMBER_SECOND_SIM));
            }

            // Read as a long, while the other integer columns use getInt.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_LAST_MSG_TIME))) {
                unit.lastMsgTime = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_MSG_TIME));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SPEED))) {
                unit.speed = cursor.getInt(cursor.getColumnIndex(COLUMN_SPEED));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_MAX_SPEED))) {
                unit.maxSpeed = cursor.getInt(cursor.getColumnIndex(COLUMN_MAX_SPEED));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ENGINE_TEMP))) {
                unit.engineTemp = cursor.getFloat(cursor.getColumnIndex(COLUMN_ENGINE_TEMP));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_FUEL_LEVEL))) {
                unit.fuelLevel = cursor.getFloat(cursor.getColumnIndex(COLUMN_FUEL_LEVEL));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ECONOMETR))) {
                unit.econometr = cursor.getInt(cursor.getColumnIndex(COLUMN_ECONOMETR));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_CAR_MODEL))) {
                unit.carModel = cursor.getInt(cursor.getColumnIndex(COLUMN_CAR_MODEL));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SEATS_HEATING_STATUS))) {
                unit.seatsHeatingStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_SEATS_HEATING_STATUS));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_WINDSHIELD_HEATING_STATUS))) {
                unit.windshieldHeatingStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_WINDSHIELD_HEATING_STATUS));
            }

            unit.course = cursor.getInt(cursor.getColumnIndex(COLUMN_COURSE));

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_LAT))) {
                unit.lat = cursor.getDouble(cursor.getColumnIndex(COLUMN_LAT));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_LON))) {
                unit.lon = cursor.getDouble(cursor.getColumnIndex(COLUMN_LON));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_POWER))) {
                unit.power = cursor.getInt(cursor.getColumnIndex(COLUMN_POWER));
            }

            unit.address = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SATELLITES))) {
                unit.satellites = cursor.getInt(cursor.getColumnIndex(COLUMN_SATELLITES));
            }

            // Parses the JSON array written by the put resolver. The text null, written for a null
            // list, parses to a null array, and the ternary then stores an empty ArrayList. A real
            // array is wrapped with Arrays.asList, which gives a fixed-size list, so adding to or
            // removing from it later throws.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_AVAILABLE_USERS))) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_AVAILABLE_USERS));
                Permission[] users = gson.fromJson(json, Permission[].class);
                unit.availableUsers = users != null ? Arrays.asList(users) : new ArrayList<>();
            }

            // Same null-to-empty handling as the user list, applied to ErrorModel entries.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ERRORS))) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_ERRORS));
                ErrorModel[] errors = gson.fromJson(json, ErrorModel[].class);
                unit.errors = errors != null ? Arrays.asList(errors) : new ArrayList<>();
            }

            // Read only when present; a NULL is_creator, the default for rows inserted by the MQT
            // resolver, leaves the field at its construction value.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_IS_CREATOR))) {
                unit.isCreator = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_CREATOR));
            }

            // Must run after COLUMN_TYPE has been read, because parseExtra picks the device class
            // from unit.unitType. Reading extra first would parse with whatever type the new Unit
            // started with.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_EXTRA))) {
                unit.setExtra(parseExtra(cursor.getString(cursor.getColumnIndex(COLUMN_EXTRA)),
                        unit.unitType));
            }

            // Unit settings and beacon settings are decoded by their own fromJson factories rather
            // than by this Gson instance.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SETTS))) {
                unit.unitSettings = UnitSettings.fromJson(
                        cursor.getString(cursor.getColumnIndex(COLUMN_SETTS))
                );
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_BEACON_SETTS))) {
                unit.beaconSettings = BeaconSettings.fromJson(
                        cursor.getString(cursor.getColumnIndex(COLUMN_BEACON_SETTS))
                );
            }

            // The text null, written for a null Blocking, parses back to null here, so the field
            // ends up null rather than as an empty object.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_SUSPEND))) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_SUSPEND));
                unit.blocking = gson.fromJson(json, Unit.Blocking.class);
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_CAUSE_OF_MESSAGE))) {
                unit.causeOfMessage = cursor.getString(cursor.getColumnIndex(COLUMN_CAUSE_OF_MESSAGE));
            }

            // Decoded with plain Gson into ArnaviL2Settings; a stored null text likewise yields
            // null.
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ARNAVI_L2_SETTS))) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_ARNAVI_L2_SETTS));
                unit.arnaviL2Settings = gson.fromJson(json, ArnaviL2Settings.class);
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_CHARGE))) {
                unit.charge = cursor.getDouble(cursor.getColumnIndex(COLUMN_CHARGE));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_BATTERY_VOLTAGE))) {
                unit.batteryVoltage = cursor.getDouble(cursor.getColumnIndex(COLUMN_BATTERY_VOLTAGE));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_GSM_LEVEL))) {
                unit.gsmLevel = cursor.getDouble(cursor.getColumnIndex(COLUMN_GSM_LEVEL));
            }

            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_POSITIONING_MODE))) {
                unit.positioningMode = cursor.getString(cursor.getColumnIndex(COLUMN_POSITIONING_MODE));
            }

            // Fields whose columns were NULL still hold their construction values.
            return unit;
        }
    }

    /**
     * Deletes only the row whose _id equals the Unit's id; every other field of the Unit is
     * ignored.
     */
    public static class UnitStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Unit> {

        @Override
        public DeleteQuery mapToDeleteQuery(Unit unit) {
            return DeleteQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(unit.id)
                    .build();
        }
    }

    /**
     * Bundles the full put resolver with the get and delete resolvers, so StorIO can handle Unit
     * objects without a resolver being named on each call.
     */
    public static class UnitSQLiteTypeMapping extends SQLiteTypeMapping<Unit> {

        /**
         * Each mapping instance creates its own resolvers, and with them its own Gson objects.
         */
        public UnitSQLiteTypeMapping() {
            super(new UnitStorIOSQLitePutResolver(), new UnitStorIOSQLiteGetResolver(), new UnitStorIOSQLiteDeleteResolver());
        }
    }

    // Picks the device model for the extra data by the unit type code
    private static CloneableObject parseExtra(final String json, final int type) {
        // Stays null for any type code not listed below, so setExtra receives null for unknown
        // unit types.
        CloneableObject device = null;
        // Example: a row whose type column holds Unit.TYPE_ORS has its extra JSON decoded by
        // DeviceORS.
        switch (type) {
            case Unit.TYPE_AO:
                device = DeviceIntegral.fromJson(json);
                break;
            case Unit.TYPE_IDL:
                device = DeviceIDataLink.fromJson(json);
                break;
            case Unit.TYPE_ORS:
                device = DeviceORS.fromJson(json);
                break;
            // Six beacon type codes share one beacon parser. A new beacon code needs a case here,
            // or its extra data reads back as null.
            case Unit.TYPE_BEACON:
            case Unit.TYPE_BEACON_2:
            case Unit.TYPE_BEACON_TAG:
            case Unit.TYPE_BEACON_TAG_QI:
            case Unit.TYPE_BEACON_3:
            case Unit.TYPE_BEACON_3_QI:
                device = DeviceBeacon.fromJson(json);
                break;
            case Unit.TYPE_WEBASTO:
                device = DeviceWebasto.fromJson(json);
                break;
            default:
                break;
        }
        return device;
    }
}
