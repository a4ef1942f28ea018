package com.common.module.model

import com.google.gson.annotations.SerializedName

/**
 * The ad-data file (FileUtils.readDataFile): the "change status" card shown in place of ads.
 */
class AdDataResponse(
    @SerializedName("changeStatus") val changeStatus: ChangeStatus? = null
) {
    /**
     * buttonText may hold "title##action".
     */
    class ChangeStatus(
        @SerializedName("appLogo") val appLogo: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("buttonText") val buttonText: String? = null,
        @SerializedName("playStoreUrl") val playStoreUrl: String? = null
    )
}
