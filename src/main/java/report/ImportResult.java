package report;

/**
 * Counts of a finished import.
 */
public record ImportResult(long scanned, long imported, long skipped, long failed) {
}
