CREATE TABLE IF NOT EXISTS ali_direct_pay_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orderId VARCHAR(64) NOT NULL,
    totalFee DECIMAL(12, 2),
    subject VARCHAR(256),
    orderDesc VARCHAR(512),
    useAntiPhishingKey VARCHAR(64),
    exterInvokeIp VARCHAR(64),
    sellerEmail VARCHAR(128),
    notifyUrl VARCHAR(512),
    returnUrl VARCHAR(512),
    showUrl VARCHAR(512),
    payRespService VARCHAR(128),
    paySuccessUrl VARCHAR(512),
    payFailUrl VARCHAR(512),
    lastUpdated TIMESTAMP,
    dateCreated TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ali_direct_pay_receipt (
    orderId VARCHAR(64) PRIMARY KEY,
    tradeNo VARCHAR(64),
    tradeStatus VARCHAR(32),
    totalFee DECIMAL(12, 2),
    buyerEmail VARCHAR(128),
    notifyId VARCHAR(128),
    notifyTime VARCHAR(32),
    lastUpdated TIMESTAMP,
    dateCreated TIMESTAMP
);

CREATE TABLE IF NOT EXISTS wx_pay_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orderId BIGINT,
    orderNo VARCHAR(64) NOT NULL,
    orderName VARCHAR(256),
    amount DOUBLE PRECISION,
    tradeType VARCHAR(16),
    openid VARCHAR(128),
    spbillCreateIp VARCHAR(64),
    nonceStr VARCHAR(64),
    prepayId VARCHAR(128),
    codeUrl VARCHAR(256),
    callback VARCHAR(512),
    lastUpdated TIMESTAMP,
    dateCreated TIMESTAMP
);

CREATE TABLE IF NOT EXISTS wx_pay_notify (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    returnCode VARCHAR(16),
    resultCode VARCHAR(16),
    appid VARCHAR(64),
    mchId VARCHAR(64),
    nonceStr VARCHAR(64),
    openid VARCHAR(128),
    tradeType VARCHAR(16),
    totalFee VARCHAR(16),
    transactionId VARCHAR(64),
    outTradeNo VARCHAR(64),
    attach VARCHAR(128),
    timeEnd TIMESTAMP,
    responseXml CLOB
);

-- each order's pay status (OrderPayStatus) and trade no, kept by PlatformOrderServiceImpl
CREATE TABLE IF NOT EXISTS platform_order (
    orderId VARCHAR(64) PRIMARY KEY,
    payStatus VARCHAR(8) NOT NULL,
    tradeNo VARCHAR(64)
);
