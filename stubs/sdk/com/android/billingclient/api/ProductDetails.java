// Stand-in for Google Play Billing Library (com.android.billingclient:billing, not on Maven Central).
// This host's store has no products, so none is ever made.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
