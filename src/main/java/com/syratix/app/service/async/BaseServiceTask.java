package com.syratix.app.service.async;

/**
 * Names the log lines of the list-fetching tasks, which use its simple name as their tag.
 */
public class BaseServiceTask {
}
