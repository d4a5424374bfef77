/*
 * Three categories onto which ScreenBody.screenBodyType maps its raw type string, with DEFAULT as
 * the fallback.
 */
package com.normerio.domain.model

enum class ScreenBodyType {
    DEFAULT, PRICE, LEGAL
}
