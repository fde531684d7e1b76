/*
 * Runs the subscription purchase for one product through the Play Billing client and reports each
 * outcome through a BillingCallback set by the host. The host must assign callback before anything
 * touches the billing client, because the client is built lazily from callback.activity on first
 * use. It must also assign withLifecycle before an unprocessed-purchase check reaches the
 * product-details response. connectBilling checks maintenance status and then opens the
 * connection. New purchases, unprocessed receipts and restores all end in processPurchase, which
 * sends the receipt and signature to the verifier and, on success, reports the sale to analytics.
 */
package app.amazon

import app.analytics.adjust.AdjustTracker
import app.analytics.TrackingEvent
import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import app.core.RepositoryHub
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceCheckResult
import jp.co.dorneren.fodviewer.tv.model.rental.AndroidTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.billing3.FireTvBillingApi
import app.billing3.RentalBillingClient
import app.util.ReceiptEncoder

/**
 * Work that needs no host lifecycle, such as verification and the history lookup, runs in
 * viewModelScope. Product-details results are delivered on the host's withLifecycle scope.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Supplies billingFlow, the maintenance-check result that connectBilling collects.
     */
    private val repository = RepositoryHub()
    /**
     * Receives each receipt in processPurchase; its Success or Failure decides which verification
     * callback fires.
     */
    private val verifier: FireTvBillingApi = RentalBillingClient()
    private val analytics = AdjustTracker()
    /**
     * The subscription product id, read once from string resources and used by both
     * product-details queries.
     */
    private val itemId: String = application.applicationContext.getString(
        R.string.iab_item_id)
    /**
     * Must be assigned before the first billing-client access or any billing event; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var callback: BillingCallback
    /**
     * Read only in onProductDetailsResponse, so it must be set before checkUnprocessedPurchases
     * can lead there.
     */
    lateinit var withLifecycle: LifecycleCoroutineScope
    /**
     * One listener instance is registered with the client, so every result of launchBillingFlow
     * arrives in onPurchasesUpdated.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(
            billingResult,
            purchases
        )
    }
    /**
     * Builds exactly one client per ViewModel from the activity current at first access. Assigning
     * a new callback later does not rebuild it. Pending purchases are enabled for one-time
     * products.
     */
    private val billingClientLazy = lazy {
        BillingClient
            .newBuilder(callback.activity)
            .setListener(purchaseListener)
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build(),
            )
            .build()
    }
    private val lazyBillingClient: BillingClient
        get() = billingClientLazy.value

    /**
     * Each access returns a new cold flow. Each collection runs one "subs" history query and emits
     * exactly one list, with null mapped to empty, which is what lets onRestoreResult call
     * single().
     */
    private val subscriptionFlow: Flow<List<PurchaseHistoryRecord>>
        get() = flow {
            val params =
                QueryPurchaseHistoryParams
                    .newBuilder()
                    .setProductType("subs")
                    .build()

            val result: PurchaseHistoryResult = lazyBillingClient.queryPurchaseHistory(params)
            val purchases = result.purchaseHistoryRecordList ?: emptyList()
            emit(purchases)
        }

    /**
     * Each collection runs a fresh details query for itemId on the IO dispatcher. The host and
     * verifyPurchase both collect it.
     */
    val productDetailsFlow: Flow<ProductDetails?>
        get() = flow {
            val productList =
                listOf(
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(itemId)
                        .setProductType("subs")
                        .build(),
                )

            val params =
                QueryProductDetailsParams
                    .newBuilder()
                    .setProductList(productList)
                    .build()

            val result: ProductDetailsResult = lazyBillingClient.queryProductDetails(params)
            val productDetailsList = result.productDetailsList

            // Only the first detail is emitted. An OK code with an empty or null list emits null,
            // and so does any error code, even with a list.
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                !productDetailsList.isNullOrEmpty()
            ) {
                emit(productDetailsList.first())
            } else {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Buys the first subscription offer of the given details. If the offer list or the token is
     * null, it returns without launching and calls back nothing.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails) {
        val offerToken =
            productDetails
                .subscriptionOfferDetails
                ?.get(0)
                ?.offerToken ?: return

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build(),
            )

        val billingFlowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // The outcome does not come back here; it reaches onPurchasesUpdated through
        // purchaseListener.
        lazyBillingClient.launchBillingFlow(callback.activity, billingFlowParams)
    }

    /**
     * Returns as soon as the asynchronous query is issued, before handleUnprocessedPurchases runs.
     * A non-OK support check goes to lowGooglePlayVersion instead of querying.
     */
    suspend fun checkUnprocessedPurchases() {
        withContext(Dispatchers.IO) {
            // "fff" is the product details feature
            val billingResult: BillingResult = lazyBillingClient.isFeatureSupported("fff")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val params =
                    QueryPurchasesParams
                        .newBuilder()
                        .setProductType("subs")
                        .build()
                // The lambda runs on the billing client's callback thread after this coroutine has
                // already finished.
                lazyBillingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                    handleUnprocessedPurchases(
                        billingResult,
                        purchases
                    )
                }
            } else {
                withContext(Dispatchers.IO) {
                    callback.lowGooglePlayVersion()
                }
            }
        }
    }

    /**
     * Queries currently owned subscriptions and hands them to onRestoreResult; it returns before
     * that callback runs.
     */
    suspend fun restorePurchases() {
        withContext(Dispatchers.IO) {
            val params =
                QueryPurchasesParams
                    .newBuilder()
                    .setProductType("subs")
                    .build()
            lazyBillingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                onRestoreResult(
                    billingResult,
                    purchases
                )
            }
        }
    }

    /**
     * Sends the registration-complete event; it does not depend on the billing connection.
     */
    fun sendAdjustLog() {
        analytics.trackEvent(TrackingEvent.RegUserComplete)
    }

    /**
     * Every result emitted by billingFlow is handled, so each emission that is not under
     * maintenance starts another connection attempt.
     */
    fun connectBilling() {
        viewModelScope.launch {
            repository.billingFlow.collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // The cast assumes the success value is a MaintenanceCheckResult.
                        val response = result.value as MaintenanceCheckResult

                        // Under maintenance, no billing connection is opened; a null end time or
                        // text is passed as "".
                        if (response.isUnderMaintenance) {
                            val estimatedEndTime =
                                response.maintenanceStatus.estimatedEndTime
                            callback.nextMaintenanceDestination(
                                estimatedEndTime ?: "",
                                response
                                    .maintenanceStatus
                                    .text ?: "",
                            )
                        } else {
                            // An OK setup calls setupFinished, and any other code is passed to
                            // billingConnectionError. A later loss of the service calls
                            // disconnection.
                            lazyBillingClient.startConnection(
                                object : BillingClientStateListener {
                                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                            callback.setupFinished()
                                        } else {
                                            callback.billingConnectionError(billingResult.responseCode)
                                        }
                                    }

                                    override fun onBillingServiceDisconnected() {
                                        callback.disconnection()
                                    }
                                },
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        val error = result.error as AppError
                        // The billing connection is still opened when the maintenance check fails,
                        // but here only an OK setup reaches the callback; a non-OK setup result
                        // calls nothing.
                        lazyBillingClient.startConnection(
                            object : BillingClientStateListener {
                                override fun onBillingSetupFinished(billingResult: BillingResult) {
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        callback.setupFinished()
                                    }
                                }

                                override fun onBillingServiceDisconnected() {
                                    callback.disconnection()
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * An OK code with a non-null list processes each purchase, each with its own verification
     * coroutine. USER_CANCELED calls userCanceled. Any other code, or OK with a null list, calls
     * purchasesAnyError.
     */
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases != null
        ) {
            for (purchase in purchases) {
                Log.d(
                    "FodGooglePlayBilling",
                    "purchase: $purchase",
                )
                Log.d(
                    "FodGooglePlayBilling",
                    "signature: ${purchase.signature}",
                )
                processPurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            callback.userCanceled()
        } else {
            callback.purchasesAnyError()
        }
    }

    /**
     * The result code is not consulted; only the list is walked. For purchases [acknowledged A,
     * unacknowledged B, unacknowledged C], only B is processed and the method returns. If the list
     * is empty or every purchase is acknowledged, the product details are queried so the host can
     * offer the purchase.
     */
    private fun handleUnprocessedPurchases(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        // 未処理のレシートがあるかチェック
        Log.d("FodGooglePlayBilling", "=== 未処理のレシート ===")
        for (purchase in purchases) {
            if (!purchase.isAcknowledged) {
                Log.d(
                    "FodGooglePlayBilling",
                    "未処理レシートpurchase: $purchase",
                )
                Log.d(
                    "FodGooglePlayBilling",
                    "未処理レシートsignature: ${purchase.signature}",
                )
                processPurchase(purchase)
                // Stops after the first unacknowledged purchase, so the product query below runs
                // only when none was found.
                return
            }
        }
        val productList =
            listOf(
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(itemId)
                    .setProductType("subs")
                    .build(),
            )
        val productDetailsParams =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(productList)
                .build()
        // The response arrives on the client's callback thread and is forwarded to
        // onProductDetailsResponse.
        lazyBillingClient.queryProductDetailsAsync(productDetailsParams) { billingResult, productDetails ->
            onProductDetailsResponse(
                billingResult,
                productDetails,
            )
        }
    }

    /**
     * Moves onto withLifecycle because it is called from the billing client's thread. An OK code
     * passes the list, which may be empty, to fetchProductDetails; any other code calls
     * purchasesAnyError on Main.
     */
    private fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: MutableList<ProductDetails>,
    ) {
        Log.d(
            "FodGooglePlayBilling",
            billingResult.debugMessage,
        )
        withLifecycle.launch {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                callback.fetchProductDetails(productDetails)
            } else {
                withContext(Dispatchers.Main) {
                    callback.purchasesAnyError()
                }
            }
        }
    }

    /**
     * An empty purchase list checks the subscription history and calls onReRunFailed(true) when at
     * least one record exists, otherwise onReRunFailed(false). A non-empty list is processed
     * purchase by purchase.
     */
    private fun onRestoreResult(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        Log.d(
            "FodGooglePlayBilling",
            "=== 復元 ===",
        )
        if (purchases.isEmpty()) {
            // single() throws unless the flow emits exactly one value; subscriptionFlow emits
            // exactly one list per collection.
            viewModelScope.launch {
                callback.onReRunFailed(
                    subscriptionFlow
                        .single()
                        .isNotEmpty(),
                )
            }
        } else {
            for (purchase in purchases) {
                Log.d(
                    "FodGooglePlayBilling",
                    "レシートpurchase: $purchase",
                )
                Log.d(
                    "FodGooglePlayBilling",
                    "レシートsignature: ${purchase.signature}",
                )
                processPurchase(purchase)
            }

            // Tracked once per non-empty restore, right after the verification coroutines are
            // launched and before any of them finishes.
            analytics.trackEvent(TrackingEvent.Restore)
        }
    }

    /**
     * The signature and purchase JSON are read at once, while callback.ref is read again inside
     * the coroutine when the request is built. Success calls onVerifyReceiptSucceeded and then
     * verifyPurchase on Main; failure calls onVerifyReceiptFailed. Both casts assume the
     * verifier's value and error types.
     */
    private fun processPurchase(purchase: Purchase) {
        val signature = purchase.signature
        val base64PurchaseData = purchase.originalJson
        Log.d("FodGooglePlayBilling", "ref = ${callback.ref}")
        viewModelScope.launch {
            val request =
                AndroidTvBillingRequest(
                    receipt = ReceiptEncoder.encode(base64PurchaseData),
                    signature = signature,
                    ref = callback.ref,
                )
            when (val result = verifier.verifyAndroidTvBilling(request)) {
                is ApiResult.Success<*> -> {
                    val response = result.value as BillingResponse
                    withContext(Dispatchers.Main) {
                        callback.onVerifyReceiptSucceeded(response)
                        // Analytics are reported only after a successful verification, and only
                        // after the host has been notified.
                        verifyPurchase(purchase)
                    }
                }

                is ApiResult.Failure -> {
                    val error = result.error as AppError
                    withContext(Dispatchers.Main) {
                        callback.onVerifyReceiptFailed(error)
                    }
                }
            }
        }
    }

    /**
     * Runs a new product-details query to get the price from the first pricing phase of the first
     * offer. With no details, the price is 0 and the currency is "". The product id falls back to
     * "" and the order id to "". The values are passed to the analytics tracker with the
     * purchase's signature, token and purchase time.
     */
    private suspend fun verifyPurchase(purchase: Purchase) {
        val productDetails = productDetailsFlow.first()
        val pricingPhase =
            productDetails
                ?.subscriptionOfferDetails
                ?.get(0)
                ?.pricingPhases
                ?.pricingPhaseList
                ?.first()
        // micros to whole currency units
        val price = (pricingPhase?.priceAmountMicros ?: 0L) / 1000000
        val currencyCode = pricingPhase?.priceCurrencyCode ?: ""

        val productId = purchase.products.firstOrNull()

        val transactionId = purchase.orderId ?: ""
        val signature = purchase.signature
        val purchaseToken = purchase.purchaseToken
        val purchaseState = purchase.purchaseState
        analytics.trackSubscription(
            price,
            currencyCode,
            productId ?: "",
            transactionId,
            signature,
            purchaseToken,
            purchase.purchaseTime,
        )
    }

    /**
     * Implemented by the host. It supplies the activity used to build the client and to launch
     * purchases, and it receives every billing, verification and maintenance outcome.
     */
    interface BillingCallback {
        val activity: Activity
        /**
         * Sent with every verification request and also logged when processing starts.
         */
        val ref: String

        fun userCanceled()

        fun setupFinished()

        fun lowGooglePlayVersion()

        /**
         * Called after an unprocessed-purchase check finds no unacknowledged subscription; the
         * list may be empty.
         */
        fun fetchProductDetails(productDetails: List<ProductDetails>?)

        fun billingConnectionError(resultCode: Int)

        fun purchasesAnyError()

        fun disconnection()

        fun onVerifyReceiptSucceeded(response: BillingResponse)

        fun onVerifyReceiptFailed(appErrorModel: AppError)

        /**
         * Receives the maintenance estimated end time and text, each "" when absent.
         */
        fun nextMaintenanceDestination(
            unavailableDateInformation: String,
            scheduledMaintenanceInformation: String,
        )

        /**
         * True when no current subscription was found but the purchase history holds at least one
         * subscription record.
         */
        fun onReRunFailed(orderExists: Boolean)
    }
}
