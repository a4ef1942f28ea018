package com.evmerel.draweasy.datalayers.model

import com.android.billingclient.api.ProductDetails

/**
 * Ties a billing product to the coin package it represents.
 */
data class CoinPurchaseModel(
    val productDetails: ProductDetails, // Product details from Google billing API
    val coinAmount: Int, // Number of coins included in the product
    val coinName: String // Name of the coin package
)
