// Stand-in for Google Play Billing (com.android.billingclient:billing, which needs the Play Store): a
// billing service is not rebuilt. It connects, describes the products of its own small catalogue, and
// answers unpaid: the purchase flow answers USER_CANCELED and purchase queries an empty list. Only a
// test's own call (setPurchasesForTests) puts purchases into it. Every answer comes on the main thread.
// Only the members that the project calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: (BillingResult, QueryProductDetailsResult) -> Unit
    ) {
        val found = params.productList.filter { it.productType == ProductType.INAPP }
            .mapNotNull { asked -> catalogue.firstOrNull { it.productId == asked.productId } }
        main.post { listener(BillingResult(BillingResponseCode.OK), QueryProductDetailsResult(found)) }
    }

    /** Opens no sheet: the listener gets the purchases a test put in for these products, else USER_CANCELED. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val ids = params.productDetailsParamsList.map { it.productDetails.productId }
        val bought = held.filter { purchase -> purchase.products.any { it in ids } }
        main.post {
            if (bought.isEmpty()) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), bought)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: (BillingResult, List<Purchase>) -> Unit) {
        val list = if (params.productType == ProductType.INAPP) held.toList() else emptyList()
        main.post { listener(BillingResult(BillingResponseCode.OK), list) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: (BillingResult) -> Unit) {
        held.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        main.post { listener(BillingResult(BillingResponseCode.OK)) }
    }

    fun consumeAsync(params: ConsumeParams, listener: (BillingResult, String) -> Unit) {
        held.removeAll { it.purchaseToken == params.purchaseToken }
        main.post { listener(BillingResult(BillingResponseCode.OK), params.purchaseToken) }
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(listener)
    }

    companion object {
        /** The products it knows, all one-time: the coin packs (their names carry the coin counts) and remove-ads. */
        private val catalogue = listOf(
            ProductDetails("coin_20", "20 Coins", "$0.99"),
            ProductDetails("coin_80", "80 Coins", "$2.99"),
            ProductDetails("coin_190", "190 Coins", "$5.99"),
            ProductDetails("coin_380", "380 Coins", "$9.99"),
            ProductDetails("coin_920", "920 Coins", "$19.99"),
            ProductDetails("coin_1660", "1660 Coins", "$29.99"),
            ProductDetails("remove_ads", "Remove Ads", "$4.99")
        )

        /** Purchases the user holds: none, unless a test put some in. */
        private val held = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /**
         * For tests only; nothing in the app calls it. From now on the user holds one bought, unacknowledged
         * purchase of each product given (none when called with none): queries answer them, the flow for
         * such a product answers them as bought, and consuming one takes it away.
         */
        @JvmStatic
        fun setPurchasesForTests(vararg productIds: String) {
            held.clear()
            productIds.mapTo(held) { Purchase(listOf(it), "test-$it") }
        }
    }
}

class BillingResult internal constructor(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

class PendingPurchasesParams internal constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ProductDetails internal constructor(val productId: String, val name: String, price: String) {
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = OneTimePurchaseOfferDetails(price)

    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String)
}

class QueryProductDetailsResult internal constructor(val productDetailsList: List<ProductDetails>)

class QueryProductDetailsParams internal constructor(val productList: List<Product>) {
    class Product internal constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams internal constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams internal constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams internal constructor(val productDetails: ProductDetails) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun build() = ProductDetailsParams(productDetails!!)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams internal constructor(val purchaseToken: String) {
    companion object {
        @JvmStatic
        fun newBuilder() = PurchaseTokenBuilder(::AcknowledgePurchaseParams)
    }
}

class ConsumeParams internal constructor(val purchaseToken: String) {
    companion object {
        @JvmStatic
        fun newBuilder() = PurchaseTokenBuilder(::ConsumeParams)
    }
}

/** The builder of both params that name one purchase by its token. */
class PurchaseTokenBuilder<T> internal constructor(private val make: (String) -> T) {
    private var purchaseToken = ""
    fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
    fun build() = make(purchaseToken)
}

class Purchase internal constructor(val products: List<String>, val purchaseToken: String) {
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
