/*
 * Links one unit to its brand and model ids and carries the door-status image set that Gson
 * decodes from the JSON key icons.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CarModelImages(
    @SerializedName("unit_id") @Expose val unitId: Long,
    @SerializedName("unit_brand_model_id") @Expose val modelId: Int,
    @SerializedName("unit_model_full_name") @Expose val modelFullName: String,
    @SerializedName("unit_brand_id") @Expose val brandId: Int,
    @SerializedName("icons") @Expose val images: DoorStatusImages
)
