/*
 * Declares an empty class with no fields or methods.
 */
package finance.economy.ministry.com.economydictionary.adapter;

public class HistoryAdapter {
}
