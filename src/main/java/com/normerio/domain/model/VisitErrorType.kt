/*
 * Outcome codes for a visit claim, each holding its string value, including qualified alongside
 * the failure reasons.
 */
package com.normerio.domain.model

enum class VisitErrorType(val value: String) {
    SPEND_REQUIREMENT_NOT_MET("spend_requirement_not_met"),
    VISIT_QUALIFIED("qualified"),
    VISIT_ALREADY_CLAIMED("visit_already_claimed"),
    VISIT_NOT_FOUND_CREDIT_CARD("not_found_credit_card"),
    VISIT_NOT_FOUND_RECEIPT("not_found_receipt")
}
