/*
 * Drives an Amazon in-app subscription purchase for one fixed SKU and sends the resulting receipt
 * to a server for verification. startPurchase first collects the repository's billing flow. A
 * maintenance result goes to the callback; otherwise the listener is registered and purchase
 * updates are fetched. The listener then chains store calls: a non-canceled subscription receipt
 * is verified directly, and failing that, product data is requested and, if the SKU is listed, a
 * purchase starts. Both routes end in verifyReceipt, which posts the receipt, notifies fulfillment
 * on success and reports the outcome through callback.
 */
package app.amazon

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserData
import com.amazon.device.iap.model.UserDataResponse
import app.billing3.FireTvBillingApi
import app.billing3.RentalBillingClient
import app.core.RepositoryHub
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.util.ReceiptEncoder
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import jp.co.dorneren.fodviewer.tv.model.rental.FireTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import kotlinx.coroutines.launch

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must be assigned by the owner before startPurchase. The listener and verifyReceipt both read
     * it, and reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var callback: PurchaseCallback

    private val purchaseRepository: RepositoryHub = RepositoryHub()
    private val billingApi: FireTvBillingApi = RentalBillingClient()
    /**
     * The same SKU is used for the product-data query, the SKU match and the purchase. Debug
     * builds pick the variant ending in .dev, and other builds pick the one without it.
     */
    private val itemCode = if (BuildConfigUtil.isDebug()) "jp.co.dorneren.fod.iap.subscription2.dev" else "jp.co.dorneren.fod.iap.subscription2"
    /**
     * Receives the outcomes of the purchase flow. ref is read when a receipt is verified and is
     * sent with the verification request.
     */
    interface PurchaseCallback {
        fun onPurchaseFailed()
        fun onVerifyReceiptSucceeded(response: BillingResponse)
        fun onVerifyReceiptFailed(error: AppError)
        fun nextMaintenanceDestination(serviceStartTime: String, description: String)
        fun errorMaintenance(error: AppError)
        val ref: String
        fun iapFailureEvent()
    }

    /**
     * Registered with PurchasingService in startPurchase; the store calls these methods
     * asynchronously. Each response may issue the next store request, giving the chain purchase
     * updates, then product data, then purchase, then verification.
     */
    val purchasingListener = object : PurchasingListener {
        override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
            Log.d("FodAmazonBilling", "プロダクトデータレスポンス")
            when (productDataResponse.requestStatus) {
                ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                    val productData = productDataResponse.productData
                    Log.d("FodAmazonBilling", productData.toString())

                    // A purchase starts only when the store returns the configured SKU among the
                    // products. Otherwise this branch only logs.
                    if (productData.values.any { it.sku == itemCode }) {
                        Log.d("FodAmazonBilling", "プロダクトデータが一致しましたので、課金します.")
                        PurchasingService.purchase(itemCode)
                    } else {
                        Log.d("FodAmazonBilling", "プロダクトデータが一致しませんでした.")
                    }
                }
                else -> {
                    Log.d("FodAmazonBilling", "プロダクトデータがうまく取得できませんでした.")
                    // Any status other than SUCCESSFUL, such as FAILED or NOT_SUPPORTED, is
                    // reported as an IAP failure rather than through onPurchaseFailed.
                    callback.iapFailureEvent()
                    // エラー処理（例：ユーザーに通知）
                }
            }
        }

        override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
            when (purchaseResponse.requestStatus) {
                PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                    // 購入が成功したのでレシートを検証し、購入完了する
                    when (purchaseResponse.receipt.productType) {
                        // Only subscription receipts go on to verification. A successful purchase
                        // of any other product type is reported as a failed purchase.
                        ProductType.SUBSCRIPTION -> {
                            Log.d("FodAmazonBilling", "購入完了")
                            Log.d("FodAmazonBilling", purchaseResponse.toString())
                            val receipt: Receipt = purchaseResponse.receipt
                            val userData: UserData = purchaseResponse.userData
                            verifyReceipt(receipt, userData)
                        }
                        else -> {
                            callback.onPurchaseFailed()
                            // エラーハンドリング
                        }
                    }
                }
                else -> {
                    // Every non-successful status, for example ALREADY_PURCHASED, INVALID_SKU or
                    // FAILED, ends in the same onPurchaseFailed call.
                    callback.onPurchaseFailed()
                    // エラーハンドリング（例：ユーザーに通知）
                }
            }
        }

        override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {
            Log.d("FodAmazonBilling", "receipt size = ${purchaseUpdatesResponse.receipts.size}")
            when (purchaseUpdatesResponse.requestStatus) {
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                    for (receipt in purchaseUpdatesResponse.receipts) {
                        // レシートを処理
                        // アプリ側で処理したいレシートは複数ある可能性がある。
                        // 例えば、キャンセル済のレシートも、このコールバックで返却されるので次のような処理が必要.
                        //   1. キャンセル済レシートがあっても、処理せずに次のレシートを読んで処理を続ける.
                        //   2. 契約型(定期購入)のレシートがあれば、レシートAPIで検証する
                        Log.d("FodAmazonBilling", "\n\n")
                        Log.d("FodAmazonBilling", receipt.toString())
                        Log.d("FodAmazonBilling", "\n\n")

                        if (receipt.isCanceled) {
                            Log.d("FodAmazonBilling", "キャンセル済のレシートなので処理を飛ばす.")
                            continue
                        }

                        when (receipt.productType) {
                            ProductType.SUBSCRIPTION -> {
                                Log.d("FodAmazonBilling", "処理が必要なレシートがあったので、レシートAPIを実行する.")
                                // Only the first non-canceled subscription receipt is verified.
                                // Returning here skips the product-data request, so no new
                                // purchase starts in this pass.
                                verifyReceipt(receipt, purchaseUpdatesResponse.userData)
                                return
                            }
                            else -> {
                                // 処理不要なので次のループへ
                            }
                        }
                    }

                    if (purchaseUpdatesResponse.hasMore()) {
                        PurchasingService.getPurchaseUpdates(true)
                        return
                    }
                }
                else -> {
                    // 失敗時もそのまま商品データの取得へ進む
                }
            }

            // Reached when the update request did not succeed, or when it succeeded with no
            // remaining pages and no usable subscription receipt. Both cases continue to the
            // product-data query.
            Log.d("FodAmazonBilling", "未処理レシートはありません.")
            // 未処理レシートがない場合の処理
            // 商品データを取得
            Log.d("FodAmazonBilling", "item code = $itemCode")
            requestProductData()
        }

        // No user-data request is made here; the user id comes from the UserData attached to
        // purchase and update responses.
        override fun onUserDataResponse(userDataResponse: UserDataResponse) {
            // 何もしない
        }
    }

    /**
     * The answer arrives asynchronously in onProductDataResponse.
     */
    fun requestProductData() {
        val skuSet = setOf(itemCode)
        queryProductData(skuSet)
    }

    fun queryProductData(productSkus: Set<String>) {
        PurchasingService.getProductData(productSkus)
    }

    /**
     * Called only after the server accepted the receipt, so a failed verification leaves the
     * receipt unfulfilled with the store.
     */
    private fun notifyFulfillment(receipt: Receipt) {
        PurchasingService.notifyFulfillment(receipt.receiptId, FulfillmentResult.FULFILLED)
    }

    fun startPurchase() {

        Log.d("FodAmazonBilling", "amazon課金を開始します")
        Log.d("FodAmazonBilling", "itemCode: $itemCode")
        // The collection runs in viewModelScope and stops when the ViewModel is cleared. Each
        // emission of billingFlow is handled on its own.
        viewModelScope.launch {
            purchaseRepository.billingFlow.collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val checkResult = result.value
                        if (checkResult.isUnderMaintenance) {
                            // A null end time or null text reaches the callback as an empty
                            // string.
                            val serviceStartTime = checkResult.maintenanceStatus.estimatedEndTime ?: ""
                            val description = checkResult.maintenanceStatus.text ?: ""
                            callback.nextMaintenanceDestination(serviceStartTime, description)
                        } else {
                            // The listener is registered before getPurchaseUpdates because the
                            // store delivers the response only to a registered listener.
                            PurchasingService.registerListener(getApplication<Application>(), purchasingListener)
                            PurchasingService.getPurchaseUpdates(true)
                        }
                    }
                    is ApiResult.Failure -> {
                        callback.errorMaintenance(result.error)
                    }
                }
            }
        }
    }

    /**
     * The request carries the store user id, the receipt id encoded by ReceiptEncoder, and
     * callback.ref. It runs in viewModelScope.
     */
    private fun verifyReceipt(receipt: Receipt, data: UserData) {
        val userId = data.userId
        Log.d("FodAmazonBilling", "ref = ${callback.ref}")
        viewModelScope.launch {
            val request = FireTvBillingRequest(
                amazonUid = userId,
                receipt = ReceiptEncoder.encode(receipt.receiptId),
                ref = callback.ref,
            )
            // verifyFireTvBilling suspends until the server replies. On success, fulfillment is
            // sent before the success callback runs.
            when (val result = billingApi.verifyFireTvBilling(request)) {
                is ApiResult.Success -> {
                    notifyFulfillment(receipt)
                    callback.onVerifyReceiptSucceeded(result.value as BillingResponse)
                }
                is ApiResult.Failure -> callback.onVerifyReceiptFailed(result.error)
            }
        }
    }
}
