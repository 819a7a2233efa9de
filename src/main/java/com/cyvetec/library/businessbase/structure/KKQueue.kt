package com.cyvetec.library.businessbase.structure

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The queue a BaseCustomer takes its upstream items from: filled by onItemReady, polled on the
 * customer's worker thread.
 */
class KKQueue<T> : ConcurrentLinkedQueue<T>()
