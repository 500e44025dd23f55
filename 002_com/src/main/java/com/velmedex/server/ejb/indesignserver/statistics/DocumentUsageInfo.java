/*
 * Empty class with no fields or methods, used only as the value type of
 * InDesignServerStatistics.documentusage.
 */
package com.velmedex.server.ejb.indesignserver.statistics;

public class DocumentUsageInfo {
}
