package com.syratix.app.service.async;

/**
 * Names the log lines of PurchaseLimitCheckTask, which uses its simple name as its tag.
 */
public class AsyncRequestTask {
}
