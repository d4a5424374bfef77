/*
 * Abstract base holding a name, an id, a typed item list and optional metadata.
 */
package com.normerio.domain.model

abstract class OrderCategory<T>(
    val name: String,
    val id: Long,
    items: List<T>,
    val metaData: List<MetaData>?
) {
    val items: List<T> = items
}
