/*
 * Persistence contract for AliDirectPayReceipt records, with the same four operations as the pay
 * log DAO: add, update, lookup by order id and lookup by a parameter map.
 */
package com.quanotra.base.pay.ali.dao;

import com.quanotra.base.pay.ali.entity.AliDirectPayReceipt;

import java.util.Map;

public interface AliDirectPayReceiptDao {

    public AliDirectPayReceipt add(AliDirectPayReceipt receipt);

    public AliDirectPayReceipt update(AliDirectPayReceipt receipt);
    
    public AliDirectPayReceipt getById(String orderId);
    
    public AliDirectPayReceipt get(Map<String,Object> params);

}
