/*
 * Supplies a customer sheet session asynchronously, wrapped in an Outcome.
 */
package payments.customersheet

interface CustomerSessionSource {
    suspend fun load(): Outcome<CustomerSheetSession>
}
