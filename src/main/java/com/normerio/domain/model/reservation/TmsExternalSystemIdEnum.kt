/*
 * Names two external systems; isOpenTable is true only for OpenTable.
 */
package com.normerio.domain.model.reservation

enum class TmsExternalSystemIdEnum(name: String) {
  TWS("TWS"), OpenTable("OpenTable");

  fun isOpenTable(): Boolean {
    return this == OpenTable
  }
}
