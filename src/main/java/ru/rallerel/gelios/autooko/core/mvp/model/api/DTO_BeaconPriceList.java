/*
 * Gson target for a beacon tariff reply: a unit id and two lists of price entries, keyed days and
 * messages. Each entry is an id and name pair. Read-only getters expose the lists, which are null
 * when a key is missing.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTO_BeaconPriceList {

    @SerializedName("days")
    private List<Dto_Price> listDays;
    @SerializedName("messages")
    private List<Dto_Price> listMsgs;
    @SerializedName("unitId")
    private Long unitId;

    public List<Dto_Price> getListDays() {
        return listDays;
    }

    public List<Dto_Price> getListMsgs() {
        return listMsgs;
    }

    public Long getUnitId() {
        return unitId;
    }

    public static class Dto_Price{
        @Expose
        @SerializedName("id")
        public Long id;
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * When parsing, Gson finds no no-arg constructor, so it allocates the object and sets the
         * fields directly. This constructor runs only on explicit calls.
         */
        public Dto_Price(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
