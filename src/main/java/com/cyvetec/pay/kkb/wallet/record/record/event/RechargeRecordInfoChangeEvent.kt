package com.cyvetec.pay.kkb.wallet.record.record.event

/**
 * A record page loaded its first page, so the record types it offers may have changed.
 */
class RechargeRecordInfoChangeEvent
