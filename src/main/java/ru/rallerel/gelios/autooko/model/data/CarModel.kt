/*
 * Holds one car model as read from JSON by Gson; brandId carries the owning brand's id from
 * unit_brand_id, matching CarBrand.brandId.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CarModel(
    @SerializedName("id") @Expose val modelId: Int,
    @SerializedName("unit_brand_id") @Expose val brandId: Int,
    @SerializedName("display_name") @Expose val modelName: String,
    @SerializedName("key_name") @Expose val modelKeyName: String,
    @SerializedName("images_last_update") @Expose val lastUpdate: Int,
    @SerializedName("icon") @Expose val modelImage: String
)
