/*
 * An OrderCategory of products; products exposes the same list passed in as items.
 */
package com.normerio.domain.model

class ProductCategory constructor(
    name: String,
    id: Long,
    items: List<Product>,
    metadata: List<MetaData>?
) : OrderCategory<Product>(name, id, items, metadata) {

    val products: List<Product> = items
}
