package app.selection

/**
 * Sealed class representing the cause/reason why a view holder on the
 * product detail screen should update -- some changes can narrow down
 * which subviews on a page should update as opposed to simply rebinding them all.
 */
sealed class ItemChangePayload {
    /** Different item types or property combinations — full rebind */
    object FullRebind : ItemChangePayload()
    /** OptionGroupItem options selection changed — rebind just the selection UI */
    object OptionSelectionChanged : ItemChangePayload()
    /** Image item changed */
    object ImageChanged : ItemChangePayload()
    /** Quantity spinner needs updating */
    object QuantityChanged : ItemChangePayload()
    /** No meaningful change — skip rebinding */
    object Unchanged : ItemChangePayload()
}
