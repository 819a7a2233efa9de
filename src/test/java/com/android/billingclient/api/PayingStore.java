package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kkstub.PayRoutes;

/**
 * Test code only: a store that is paid for every purchase asked of it (or, with answers off, that
 * does not answer). It tells the stub server the
 * order was paid (the order id goes to the store as the obfuscated account id), answers the app
 * with a purchased purchase and keeps the tokens the app consumes.
 */
public final class PayingStore extends BillingClient {

    public static final List<String> CONSUMED = new ArrayList<>();
    /** False: the store takes the purchase and does not answer (the user left the app). */
    public static boolean answers = true;
    private static Maker before;

    private final PurchasesUpdatedListener listener;

    private PayingStore(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void install() {
        before = maker;
        maker = PayingStore::new;
        CONSUMED.clear();
        answers = true;
    }

    public static void uninstall() {
        maker = before;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        listener.onProductDetailsResponse(ok(), details);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String orderId = params.getObfuscatedAccountId();
        if (!answers) {
            return ok();
        }
        PayRoutes.storePaid(orderId);
        Purchase purchase = new Purchase("token-" + orderId, Purchase.PurchaseState.PURCHASED);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        return ok();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        CONSUMED.add(params.getPurchaseToken());
        listener.onConsumeResponse(ok(), params.getPurchaseToken());
    }
}
