// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): which payment environment made a token.
package com.selnonex.olopay.data

enum class OloPayEnvironment { Production, Test }
