/*
 * Receives items and status changes; BaseCustomer implements it, so customers can chain.
 */
package dordero.asia.fareast.librarybase.structure.customer;

public interface DependentListener<T> {
    /**
     * 分发队列的数据
     */
    void onItemReady(T item, float progress);

    /**
     * 状态改变通知
     */
    void onStatusChanged(BaseCustomer.Status status);
}
