/*
 * Renders a wine club offer screen in Compose from a view model shared with the activity. onCreate
 * tells the view model the promotional wine is being viewed, and onCreateView hosts Content, whose
 * state holder is built lazily from the view model on first composition. Content collects the
 * state's properties flow and, once a value arrives, draws the club details and then each screen
 * section chosen by its type. These sit in a scrolling area above a divider and an apply button
 * that stay fixed at the bottom.
 */
package com.normerio.ui.compose.ui.wineclub

import app.accessibility.clearFocusOnTap
import app.base.BaseNavFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import app.ui.colors.AppColors
import com.normerio.R
import com.normerio.domain.model.Prices
import com.normerio.domain.model.ScreenBody
import com.normerio.domain.model.ScreenBodyType
import com.normerio.domain.model.WineClubProperties
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.screens.showBody
import app.ui.screens.showHeader
import app.ui.screens.showPrices
import app.ui.screens.showWineClubDetails
import app.theme.Dimens
import app.viewmodel.wineclub.WineClubState
import app.viewmodel.wineclub.WineClubViewModel
import app.viewmodel.wineclub.WineClubViewModelFactory

class WineClubFragment : BaseNavFragment() {
    // Shared with the hosting activity
    private val viewModel: WineClubViewModel by activityViewModel()

    /**
     * Built on first access, which happens during the first composition started in onCreateView,
     * so the activity-scoped view model is already available by then.
     */
    private val wineClubState: WineClubState by lazy {
        WineClubViewModelFactory().createState(viewModel)
    }

    /**
     * Runs after super.onCreate, once per fragment instance, so a recreated fragment (for example
     * after rotation) calls viewPromotionalWine again on the same activity-scoped view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.viewPromotionalWine()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun Content(state: WineClubState) {
        // Read here because clearFocusOnTap needs the focus manager of the current composition.
        val focusManager = LocalFocusManager.current

        // collectAsState recomposes Content whenever the flow emits; the value may be null, and
        // until a non-null value arrives only the trailing spacer, divider and button are drawn.
        val observable = state.wineClubPropertiesFlow.collectAsState().value

        Surface(
            modifier = Modifier.semantics {
                    // Exposes Compose test tags as resource ids so view-based UI automation can
                    // find these nodes; this is what needs the ExperimentalComposeUiApi opt-in.
                    testTagsAsResourceId = true
                }.clearFocusOnTap(
                focusManager = focusManager,
            ),
            color = Color.White
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives this scrolling column all the height left after the divider and
                // button, so those two stay pinned at the bottom while the sections scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    observable?.let { wineClubDetails ->
                        showWineClubDetails(wineClubDetails)
                    }

                    // Each section gets a 24dp spacer above it, so three sections produce three
                    // gaps plus the trailing spacer below them.
                    observable?.let { properties ->
                        properties.screenBody.forEach { screenBody ->
                            Spacer(Modifier.height(Dimens.dp24))

                            // Only the PRICE branch receives properties.prices; the other two
                            // branches get just the section itself.
                            when (screenBody.screenBodyType) {
                                ScreenBodyType.DEFAULT -> showHeader(screenBody)
                                ScreenBodyType.PRICE -> showPrices(screenBody, properties.prices)
                                ScreenBodyType.LEGAL -> showBody(screenBody)
                            }
                        }
                    }

                    // Trailing gap keeps the last section clear of the divider when scrolled to
                    // the end.
                    Spacer(Modifier.height(Dimens.dp24))
                }

                Divider(
                    color = AppColors.getCardColor()
                )

                // The label comes from the apply_now string resource, so it follows the device
                // locale.
                styledButton(
                    modifier = Modifier.padding(Dimens.dp16),
                    text = stringResource(R.string.apply_now),
                    buttonType = CardStyle.Primary
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code with no XML layout, and the lazily built state is handed to
        // Content on first composition.
        return ComposeView(requireContext()).apply {
            setContent {
                Content(wineClubState)
            }
        }
    }

    /**
     * Fixed WineClubProperties built when the fragment is constructed, with seven sections whose
     * last argument is one of the type names default, price or legal, matching the three
     * ScreenBodyType branches handled in Content; the price section carries no text and the legal
     * section has no heading.
     */
    private val properties = WineClubProperties(
        "The Cusp",
        "",
        420L,
        "Pinot Noir",
        prices = Prices(
            79.79f,
            23.00f
        ),
        screenBody = listOf(
            ScreenBody(
                "About",
                null,
                "The Cusp fully embraces the tension between Russian River fog and Sonoma sunshine. A proudly new-world Pinot, with a full, round body, packed with concentrated dark fruit, but beautifully balanced and unexpectedly complex",
                "default"
            ),
            ScreenBody(
                "Flavor Profile",
                null,
                "Aromas of dried cherries, rose and magnolia are interwoven with light vanilla coffee and hints of pine needle and resin. Juicy concentrated strawberry and cherry compote flavors on the front palate are balanced by a weightier yet elegant mid-palate. Hints of vanilla bean pannacotta leads to a lingering, mouthwatering finish with bright coastal acidity.",
                "default"
            ),
            ScreenBody(
                "Appelations",
                "Russian River Valley",
                "Our 45 acre Trenton Road Vineyard is located in the Russian River Valley AVA of Sonoma County. Planted to a variety of Pinot Noir clones including Pommard, 37, and Swan, this vineyard is ideally situated to benefit from morning fog and afternoon sunshine.",
                "default"
            ),
            ScreenBody(
                "Wine Maker",
                "El Pino Club",
                "Curating exceptional Pinot Noir from around the globe, so that you can see the world through the eyes of this wonderful little grape.\n\nThe winemaker’s passion for Pinot and individual winemaking styles result in site-specific wines that can be experienced individually or tasted together to appreciate Pinot’s full range.",
                "default"
            ),
            ScreenBody(
                "Quick Facts",
                null,
                " • Appellation: Russian River Valley\n • Varietal Composition: 100% Pinot Noir\n • Clones: Mt. Eden 37, Pommard 4, Swan 97, & 777\n • Aged for 17 months in 33% new French oak barrels\n • Francois Freres, Marsannay, D&J and Tremeaux.",
                "default"
            ),
            ScreenBody(
                "Prices",
                null,
                null,
                "price"
            ),
            ScreenBody(
                null,
                null,
                "Available through 10/31/24 while supplies last. Price excludes tax and gratuity. Northgate’s abides by all state and local liquor laws.",
                "legal"
            )
        )
    )
}
