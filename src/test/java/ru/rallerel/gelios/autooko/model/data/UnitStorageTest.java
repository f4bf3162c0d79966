/*
 * Checks how Mapper turns a Gson-parsed DTO_Unit into a Unit with a type number and a
 * device-specific extra. It also checks that StorageModule's storage writes Unit and PriceList
 * rows and reads them back. The tariff test shows that PriceList rows are kept apart by unitId as
 * well as by id.
 */
package ru.rallerel.gelios.autooko.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.rallerel.gelios.autooko.model.Mapper;
import ru.rallerel.gelios.autooko.model.api.DTO_Unit;

@RunWith(RobolectricTestRunner.class)
public class UnitStorageTest {

    /**
     * Gson fills DTO_Unit from the JSON keys, so the keys must match its field or serialized names
     * before Mapper sees them.
     */
    private static Unit map(String json) {
        return Mapper.map(new Gson().fromJson(json, DTO_Unit.class));
    }

    @Test
    public void mapperGivesEachDeviceItsTypeAndExtra() {
        // An idatalink unit is expected to get type 2 and a DeviceIDataLink extra that reads
        // online from its params string.
        Unit idl = map("{\"id\":7,\"name\":\"Car\",\"hw_type\":\"idatalink\",\"params\":\"VS_40:1;VS_41:5\"}");
        assertEquals(2, idl.unitType);
        assertTrue(((DeviceIDataLink) idl.getExtra()).isOnline());

        // Even with no params, an arnavi_tag unit is expected to map to type 8 with a DeviceBeacon
        // extra.
        Unit tag = map("{\"id\":8,\"name\":\"Tag\",\"hw_type\":\"arnavi_tag\"}");
        assertEquals(8, tag.unitType);
        assertTrue(tag.getExtra() instanceof DeviceBeacon);
    }

    @Test
    public void storageModulePutsAndReadsBackAUnit() {
        StorIOSQLite storage = StorageModule.getInstance().getStorage();
        storage.put().object(map("{\"id\":7,\"name\":\"Car\",\"hw_id\":\"860001\",\"hw_type\":\"idatalink\",\"params\":\"VS_40:1\"}"))
                .prepare().executeAsBlocking();

        List<Unit> units = storage.get().listOfObjects(Unit.class).withQuery(UnitsTable.QUERY_ALL)
                .prepare().executeAsBlocking();
        // Exactly one row, so the storage is expected to start empty for each test.
        assertEquals(1, units.size());
        assertEquals("Car", units.get(0).getName());
        assertEquals(2, units.get(0).unitType);
        // The extra is rebuilt from the stored row, as isOnline must survive the round trip.
        assertTrue(((DeviceIDataLink) units.get(0).getExtra()).isOnline());
    }

    @Test
    public void eachUnitKeepsItsOwnTariffsOfTheSameId() {
        StorIOSQLite storage = StorageModule.getInstance().getStorage();
        PriceList[] tariffs = new PriceList[2];
        // The two tariffs share id 1 and differ only in unitId, 7 and 8.
        for (int i = 0; i < 2; i++) {
            tariffs[i] = new PriceList();
            tariffs[i].id = 1;
            tariffs[i].unitId = 7 + i;
            tariffs[i].name = "Day";
            storage.put().object(tariffs[i]).prepare().executeAsBlocking();
        }
        // Deleting the first tariff must leave the second; if rows were matched by id alone, the
        // second put would have replaced the first and nothing would be left.
        storage.delete().object(tariffs[0]).prepare().executeAsBlocking();

        List<PriceList> left = storage.get().listOfObjects(PriceList.class).withQuery(PriceListTable.QUERY_ALL)
                .prepare().executeAsBlocking();
        assertEquals(1, left.size());
        // The row that is left is the one for unit 8.
        assertEquals(8, left.get(0).unitId);
    }
}
