package app.navigation

/** The observer that hands navigation events to a screen, imported under this name by some screens. */
typealias NavigationObserver = app.navigation.NavEventObserver
