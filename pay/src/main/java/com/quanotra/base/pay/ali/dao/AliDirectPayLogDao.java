/*
 * Persistence contract for AliDirectPayLog records: add and update return an entity, and lookups
 * go by order id or a parameter map.
 */
package com.quanotra.base.pay.ali.dao;

import com.quanotra.base.pay.ali.entity.AliDirectPayLog;

import java.util.Map;

public interface AliDirectPayLogDao {

    public AliDirectPayLog add(AliDirectPayLog payLog);

    public AliDirectPayLog update(AliDirectPayLog payLog);
    
    public AliDirectPayLog getById(String orderId);
    
    public AliDirectPayLog get(Map<String,Object> params);

}
