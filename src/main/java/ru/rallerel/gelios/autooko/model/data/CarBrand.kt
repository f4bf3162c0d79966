/*
 * Holds one car brand as read from JSON by Gson, with the nested brand_models array decoded into
 * CarModel entries.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CarBrand(
    @SerializedName("id") @Expose val brandId: Int,
    @SerializedName("display_name") @Expose val brandName: String,
    @SerializedName("key_name") @Expose val brandKeyName: String,
    @SerializedName("brand_models") @Expose val models: List<CarModel>
)
