/*
 * Payment status result with an added BigDecimal amount, readable and writable.
 */
package com.ralvivik.sdk.api.messages;

import java.math.BigDecimal;

public interface IFormPaymentResult extends IPaymentStatusResult {
    BigDecimal getAmount();
    void setAmount(BigDecimal amount);
}
